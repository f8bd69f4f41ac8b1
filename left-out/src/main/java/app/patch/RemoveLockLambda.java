/*
 * A two-argument suspend lambda that deletes one key's entry from the ConcurrentHashMap in
 * PatchLocks.locks. invoke builds a fresh copy bound to the given continuation and runs its body
 * at once. The body returns whatever the map held for that key, or null.
 */
package app.patch;

import java.util.concurrent.ConcurrentHashMap;

import com.bumptech.glide.CoroutineUtils;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import checks.Intrinsics;

import function.Function2;

import kotlin.Unit;

public final class RemoveLockLambda extends SuspendLambda implements Function2 {
    public final PatchLocks locks;
    public final Object key;

    public RemoveLockLambda(PatchLocks locks, Object key, Continuation continuation) {
        super(2, continuation);
        this.locks = locks;
        this.key = key;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The first argument must be a CoroutineScope and the second a Continuation, or the casts
        // throw ClassCastException.
        return ((RemoveLockLambda) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new RemoveLockLambda(locks, key, completion);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(o);
        ConcurrentHashMap map = locks.locks;
        Object keyValue = key;
        Intrinsics.checkNotNull(keyValue);
        // ConcurrentHashMap.remove is atomic, so when several callers remove the same key only one
        // of them gets the old value back.
        return map.remove(keyValue);
    }
}
