package app.auth;

import coroutine.context.Continuation;
import coroutine.impl.CoroutineStackFrame;

public final class SessionCheckState extends CoroutineStackFrame {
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
        this.label |= Integer.MIN_VALUE;
        return this.owner.revokeToken(false, this);
    }
}
