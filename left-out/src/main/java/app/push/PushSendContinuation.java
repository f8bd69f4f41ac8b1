/*
 * Holds the saved state of a suspended SSPushManager.checkPostNotificationPermission call, with
 * the PermissionParam in progress. On resume it stores the value, sets the sign bit of resultState
 * and calls that method again with null, null, 0 and this.
 */
package app.push;

import app.permission.PermissionParam;
import kotlin.coroutines.Continuation;

public final class PushSendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PermissionParam message;
    public SSPushManager pushHandler;
    public Object result;
    public final SSPushManager owner;
    public int resultState;

    public PushSendContinuation(SSPushManager pushManager, Continuation continuation) {
        super(continuation);
        this.owner = pushManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState = this.resultState | Integer.MIN_VALUE;
        return this.owner.checkPostNotificationPermission(null, null, 0, this);
    }
}
