/*
 * Holds the saved state of a suspended SSPushManager.showMarketingConsent call; resuming stores
 * the value and re-enters that method with a null first argument and this object as its
 * continuation.
 */
package app.push;

import android.app.Activity;

import kotlin.coroutines.Continuation;

public final class PushActivityContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Activity activity;
    public boolean flag;
    public SSPushManager pushHandler;
    public Object result;
    public final SSPushManager owner;
    public int resultState;

    public PushActivityContinuation(SSPushManager pushManager, Continuation continuation) {
        super(continuation);
        this.owner = pushManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set; the lower bits of resultState stay as they were.
        this.resultState = this.resultState | Integer.MIN_VALUE;
        return this.owner.showMarketingConsent(null, this);
    }
}
