/*
 * Holds the saved state of a suspended PushNotifier.showNotification call: payload, extra, an int,
 * a PushExtInfo and the notifier. Resuming stores the value, sets the sign bit of resultState and
 * re-enters that method with null, 0, null and this.
 */
package app.push;

import kotlin.coroutines.Continuation;

public final class PushRemoveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object payload;
    public Object extra;
    public int intState;
    public PushExtInfo extInfo;
    public PushNotifier notifier;
    public Object result;
    public final PushNotifier owner;
    public int resultState;

    public PushRemoveContinuation(PushNotifier pushNotifier, Continuation continuation) {
        super(continuation);
        this.owner = pushNotifier;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState = this.resultState | Integer.MIN_VALUE;
        return this.owner.showNotification(null, 0, null, this);
    }
}
