/*
 * Saves the suspended state of UdidHelper.getUdid, including a kotlinx.coroutines.sync.b_2 value
 * in L$0. On resume it records the result, sets label's top bit and calls getUdid again with
 * itself.
 */
package kr.co.sysavan.sscore;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuation extends ContinuationImpl {
    public final UdidHelper owner;
    public kotlinx.coroutines.sync.b_2 L$0;
    public Object result;
    public int label;

    public SyncContinuation(UdidHelper udidHelper, Continuation continuation) {
        super(continuation);
        this.owner = udidHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getUdid(this);
    }
}
