/*
 * Resume frame for PidAuthManager.revokeToken, which it re-enters with itself once resumed.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionCheckState extends ContinuationImpl {
    public boolean checked;
    public int label;
    public final PidAuthManager owner;
    public String refreshToken;
    public Object result;
    public Object sessionRef;

    public SessionCheckState(PidAuthManager owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells revokeToken to continue from this saved frame rather than start
        // fresh.
        this.label |= Integer.MIN_VALUE;
        return this.owner.revokeToken(false, this);
    }
}
