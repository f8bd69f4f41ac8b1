/*
 * Saved state for resuming PatchLocks.runExclusive, keeping the key, action, lock owner and Mutex
 * across suspension. invokeSuspend stores the result, sets the sign bit of label and calls
 * runExclusive again with this continuation in place of real arguments.
 */
package app.patch;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.sync.Mutex;

public final class MutexContinuation extends ContinuationImpl {
    public Object key;
    public Object action;
    public Object lockOwner;
    public Mutex mutex;
    public Object result;
    public int label;
    public final PatchLocks locks;

    public MutexContinuation(PatchLocks locks, Continuation continuation) {
        super(continuation);
        this.locks = locks;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        result = o;
        label |= Integer.MIN_VALUE;
        return locks.runExclusive(null, this, null);
    }
}
