/*
 * Saved state for resuming PatchManager.initListData. invokeSuspend stores the incoming result,
 * sets the sign bit of label and calls initListData again with this continuation.
 */
package app.patch;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class ConfigContinuation extends ContinuationImpl {
    public PatchManager savedManager;
    public Object result;
    public int label;
    public final PatchManager manager;

    public ConfigContinuation(PatchManager manager, Continuation continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        result = o;
        label |= Integer.MIN_VALUE;
        return manager.initListData(this);
    }
}
