/*
 * A coroutine body that clears a WeakReference when run, so the referent is no longer reachable
 * through it; it finishes without suspending and returns Unit.
 */
package app.permission;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * WeakReference를 비동기로 정리합니다.
 */
public final class ReferenceClearer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WeakReference ref;

    public ReferenceClearer(WeakReference weakReference, Continuation continuation) {
        super(2, continuation);
        this.ref = weakReference;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((ReferenceClearer) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy shares the same WeakReference, so clearing it affects every holder of that
        // reference.
        return new ReferenceClearer(this.ref, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.F(obj);
        // 참조 정리
        this.ref.clear();
        return Unit.INSTANCE;
    }
}
