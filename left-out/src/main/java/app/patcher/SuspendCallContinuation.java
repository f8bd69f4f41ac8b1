/*
 * Resumes a suspended call: invokeSuspend keeps the value it is resumed with in result, ORs
 * Integer.MIN_VALUE into label, and then calls c_2.I again with null and this frame as the
 * continuation.
 */
package app.patcher;

import kotlin.coroutines.Continuation;

import frames.CoroutineStackFrame;

public final class SuspendCallContinuation extends CoroutineStackFrame {
    public Object result;
    public int label;

    public SuspendCallContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the frame as resumed before re-entering the suspending call.
        label |= Integer.MIN_VALUE;
        return com.bumptech.glide.c_2.I(null, this);
    }
}
