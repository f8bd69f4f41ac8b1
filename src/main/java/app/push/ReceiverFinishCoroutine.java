/*
 * A suspend lambda that finishes a broadcast receiver's PendingResult. Any Throwable from finish
 * is caught and its outcome passed to ku0.a; a non-null result is logged at error level through
 * the local push logger. The coroutine returns Unit whether or not finish failed.
 */
package app.push;

import android.content.BroadcastReceiver;

import com.google.android.gms.internal.ads.ku0;

import kr.co.sysavan.sspush.SSLocalPush;

import app.core.AppServices;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ReceiverFinishCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BroadcastReceiver.PendingResult result;

    public ReceiverFinishCoroutine(BroadcastReceiver.PendingResult pendingResult, Continuation continuation) {
        super(2, continuation);
        this.result = pendingResult;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create returns a fresh instance holding the same PendingResult; invoke runs it with Unit
        // and returns Unit regardless of what invokeSuspend returns.
        ReceiverFinishCoroutine receiverFinishCoroutine = (ReceiverFinishCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        receiverFinishCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ReceiverFinishCoroutine receiverFinishCoroutine = new ReceiverFinishCoroutine(this.result, continuation);
        return receiverFinishCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.F(obj);
        BroadcastReceiver.PendingResult pendingResult = this.result;
        Object obj2;
        try {
            // Calling finish a second time on the same PendingResult throws IllegalStateException,
            // which the catch below turns into a logged error instead of a crash.
            pendingResult.finish();
            obj2 = unit;
        } catch (Throwable th) {
            obj2 = com.bumptech.glide.d_2.k(th);
        }
        java.lang.Throwable th2 = ku0.a(obj2);
        if (th2 != null) {
            Lazy lazyValue = SSLocalPush.localPushAction;
            AppServices.localPushLogger().error("???", th2);
        }
        return unit;
    }
}
