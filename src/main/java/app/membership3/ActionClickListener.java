/*
 * Handles clicks on the membership screen, and the action number given at construction decides
 * what a click does. Action 0 closes the host activity. Any other number retries loading, but only
 * while NetworkState reports a connection, so a click while offline does nothing.
 */
package app.membership3;

import android.view.View;

import kr.co.sysavan.sscore.NetworkState;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final MembershipFragment fragment;

    public ActionClickListener(MembershipFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                this.fragment.requireActivity().finish();
                break;
            default:
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                if (NetworkState.isConnected()) {
                    View networkErrorView = fragment.networkErrorView;
                    // The fragment must have assigned this field before any click. If it is still
                    // null, this throws an uninitialized-property exception that names the field.
                    if (networkErrorView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("networkErrorView");
                        throw null;
                    }
                    networkErrorView.setVisibility(View.GONE);
                    fragment.getViewModel().reload();
                }
                break;
        }
    }
}
