/*
 * A one-argument suspend function: invoking it with a continuation builds a new instance carrying
 * the same boolean and runs its body at once. The body passes that boolean to setEnabled on
 * NetworkState.connectionState and returns Unit without suspending.
 */
package kr.co.sysavan.sscore;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import functions.Function1;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SetFlagCoroutine extends SuspendLambda implements Function1 {
    public final boolean $value;

    @Override
    public final Object invoke(Object continuation) {
        return new SetFlagCoroutine(this.$value, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    public SetFlagCoroutine(boolean value, Continuation continuation) {
        super(1, continuation);
        this.$value = value;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.d_2.F(obj);
        NetworkState.connectionState.setEnabled(this.$value);
        return Unit.INSTANCE;
    }
}
