/*
 * A continuation for LaunchTracker.onAppLaunched. When resumed, it records the result, sets the
 * top bit of label and calls onAppLaunched again with itself, so that method can continue from the
 * state saved here.
 */
package kr.co.sysavan.sscore;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public LaunchTracker L$0;
    public final LaunchTracker owner;
    public Object result;
    public int label;

    public StateContinuation(LaunchTracker launchTracker, Continuation continuation) {
        super(continuation);
        this.owner = launchTracker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.onAppLaunched(this);
    }
}
