/*
 * Holds the suspended state of InAppReview.requestReview (activity, session, last result and step
 * label) so the call can be resumed. invokeSuspend re-enters requestReview with this object.
 */
package activity.state;

import android.app.Activity;

import review.ReviewSession;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class ActivityContinuation extends ContinuationImpl {
    public Activity activity;
    public ReviewSession session;
    public Object result;
    public int label;
    public final InAppReview owner;

    public ActivityContinuation(InAppReview owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        // Marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        // Passes null, 0 and false for the other arguments and hands over this continuation, whose
        // fields hold the saved state.
        return owner.requestReview(null, 0, false, this);
    }
}
