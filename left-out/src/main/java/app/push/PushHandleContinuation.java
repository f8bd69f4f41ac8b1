/*
 * Holds the saved state of a suspended SSPushManager.requestPermissionFlow call. On resume,
 * invokeSuspend records the value, sets the sign bit of resultState and re-enters that method with
 * null, null, 0 and this object.
 */
package app.push;

import android.app.Activity;

import kotlin.coroutines.Continuation;

public final class PushHandleContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Activity activity;
    public SSPushManager pushHandler;
    public Object result;
    public final SSPushManager owner;
    public int resultState;

    public PushHandleContinuation(SSPushManager pushManager, Continuation continuation) {
        super(continuation);
        this.owner = pushManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState = this.resultState | Integer.MIN_VALUE;
        return this.owner.requestPermissionFlow(null, null, 0, this);
    }
}
