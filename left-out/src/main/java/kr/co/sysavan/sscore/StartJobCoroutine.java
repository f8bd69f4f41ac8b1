/*
 * A two-argument suspend lambda whose body takes the CoroutineScope given as the first invoke
 * argument. It stores in LaunchTracker.job whatever com.bumptech.glide.e_2.n returns for that
 * scope and a new ServiceStartTask.
 */
package kr.co.sysavan.sscore;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class StartJobCoroutine extends SuspendLambda implements Function2 {
    public Object L$0;

    public StartJobCoroutine(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((StartJobCoroutine) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StartJobCoroutine startJobCoroutine = new StartJobCoroutine(continuation);
        // The scope waits in L$0 until invokeSuspend casts it, so an argument that is not a
        // CoroutineScope fails there with ClassCastException.
        startJobCoroutine.L$0 = obj;
        return startJobCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.d_2.F(obj);
        // LaunchTracker.job is static, so each run replaces the value stored by the previous one.
        LaunchTracker.job = com.bumptech.glide.e_2.n((CoroutineScope) this.L$0, null, new ServiceStartTask(null), 3);
        return Unit.INSTANCE;
    }
}
