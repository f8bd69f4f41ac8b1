/*
 * Holds the saved state of a suspended AppServices.sendClickLog call, including two Pair arrays, a
 * name and an index. Resuming stores the value, sets the sign bit of resultState and calls that
 * static method again with owner, null and this object.
 */
package app.push;

import app.core.AppServices;
import kotlin.Pair;
import kotlin.coroutines.Continuation;

public final class PushDeliverContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object value;
    public Pair[] pairs;
    public String name;
    public Pair[] morePairs;
    public int index;
    public Object result;
    public final AppServices owner;
    public int resultState;

    public PushDeliverContinuation(AppServices appServices, Continuation continuation) {
        super(continuation);
        this.owner = appServices;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState = this.resultState | Integer.MIN_VALUE;
        return AppServices.sendClickLog(this.owner, null, this);
    }
}
