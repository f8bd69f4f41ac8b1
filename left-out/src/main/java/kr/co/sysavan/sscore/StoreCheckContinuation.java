/*
 * Saves the suspended state of LaunchTracker.logLaunchStats: an object, an ElapsedTimer, an int,
 * the label and the owning tracker. Resuming stores the result, sets the top bit of label and
 * re-enters logLaunchStats with this object.
 */
package kr.co.sysavan.sscore;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import suspension.CoroutineState;

public final class StoreCheckContinuation extends ContinuationImpl {
    public final LaunchTracker owner;
    public Object L$0;
    public ElapsedTimer L$1;
    public int I$0;
    public Object result;
    public int label;

    public StoreCheckContinuation(LaunchTracker launchTracker, Continuation continuation) {
        super(continuation);
        this.owner = launchTracker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE makes label negative but keeps its low bits, so label 1 becomes
        // -2147483647.
        this.label |= Integer.MIN_VALUE;
        // The result of the call, suspended or completed, is returned
        // to its caller.
        return LaunchTracker.logLaunchStats(this.owner, this);
    }
}
