/*
 * Suspend block that writes the connectivity flag captured at construction into
 * NetworkState.connectionState. invoke builds a fresh copy bound to the supplied completion, runs
 * that copy's body at once with VoidValue.INSTANCE and returns that same value.
 */
package kr.co.sysavan.sscore;

import kotlin.jvm.functions.Function1;
import continuations.Resumable;
import suspending.SuspendBlock;
import values.VoidValue;

public final class NetworkStateUpdater extends SuspendBlock implements Function1 {
    public final boolean isConnected;

    public NetworkStateUpdater(boolean newVal, Resumable completion) {
        super(1, completion);
        this.isConnected = newVal;
    }

    @Override
    public final Object invoke(Object value) {
        Resumable completion = (Resumable) value;
        // A new instance is made because the completion is fixed by the constructor's super(1,
        // completion) call.
        NetworkStateUpdater updater = new NetworkStateUpdater(this.isConnected, completion);
        VoidValue result = VoidValue.INSTANCE;
        updater.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        com.bumptech.glide.d_2.F(result);
        NetworkState.connectionState.e(this.isConnected);
        return VoidValue.INSTANCE;
    }
}
