/*
 * Bundles the context, State and optional click callback for a state dialog, with value equality
 * over all three.
 */
package membership.dialog;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kr.co.sysavan.pinkfongid.membership.data.State;

public final class StateParams {
    public final Context context;

    public final State state;

    /**
     * May be null; StateDialogClickListener then skips the report, and hashCode counts it as 0.
     */
    public final Function1 callback;

    /**
     * Throws on a null context or state; the callback is not checked.
     */
    public StateParams(FragmentActivity context, State state, Function1 clickHandler) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(state, "state");
        this.context = context;
        this.state = state;
        this.callback = clickHandler;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StateParams)) {
            return false;
        }
        StateParams stateParams = (StateParams) obj;
        if (!Intrinsics.areEqual(this.context, stateParams.context)) {
            return false;
        }
        // State is an enum, so the identity comparison matches equals.
        if (this.state != stateParams.state) {
            return false;
        }
        if (!Intrinsics.areEqual(this.callback, stateParams.callback)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: context hash 1, state hash 4 and a null callback give ((31 + 4) * 31) + 0 =
        // 1085.
        return ((((this.context.hashCode() * 31) + this.state.hashCode()) * 31) + (this.callback == null ? 0 : this.callback.hashCode()));
    }

    @Override
    public final String toString() {
        return "Params(context=" + this.context + ", state=" + this.state + ", callback=" + this.callback + ")";
    }
}
