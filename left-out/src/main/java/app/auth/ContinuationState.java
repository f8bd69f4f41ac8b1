/*
 * Holds the suspended state of one PidAuthManager.fetchAccessToken call: a label counter, the last
 * resumed result, a flag and two saved references. On resume, invokeSuspend stores the result and
 * re-enters fetchAccessToken with itself.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationState extends ContinuationImpl {
    public boolean flag;
    public Object result;
    public int label;
    public final PidAuthManager owner;
    public Object tokenRef;
    public Object userRef;

    public ContinuationState(PidAuthManager owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchAccessToken(false, null, this);
    }
}
