/*
 * Two-argument suspend lambda that shows its message as a long-duration Toast on the shared
 * application context. create copies only the message and ignores the first argument.
 * invokeSuspend shows the toast and returns Unit without suspending.
 */
package kr.co.sysavan.sscore;

import android.widget.Toast;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ShowLongToast extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $message;

    public ShowLongToast(String message, Continuation continuation) {
        super(2, continuation);
        this.$message = message;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ShowLongToast) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowLongToast(this.$message, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.d_2.F(obj);
        // Android's Toast.makeText needs a thread with a Looper, so the dispatcher this runs on
        // decides whether it works.
        Toast.makeText(AppContext.getSharedApplication(), this.$message, 1).show();
        return Unit.INSTANCE;
    }
}
