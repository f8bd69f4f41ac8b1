/*
 * Handles clicks on the two buttons of MembershipPopupFragment, chosen by variant. Variant 0 only
 * closes the popup. Any other variant logs an OK click tagged in_sub or aft_pay, calls
 * openPurchase with request code 257, and then closes the popup the same way. Closing refreshes
 * membership only if dialogShown was true, then sets dialogShown and pendingFlow to false and
 * dismisses the fragment.
 */
package app.membership3;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.auth.PidAuthManager;
import kotlin.Pair;
import util.Checks;
import app.weblog.WebLogSender;

public final class PopupClickListener implements View.OnClickListener {
    public final int variant;
    public final MembershipPopupFragment owner;

    public PopupClickListener(MembershipPopupFragment membershipPopupFragment, int i) {
        this.variant = i;
        this.owner = membershipPopupFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        switch (this.variant) {
            case 0:
                MembershipPopupFragment this$0 = this.owner;
                Checks.checkNotNullParameter(this$0, "this$0");
                MembershipPurchaseViewModel viewModel = this$0.viewModel();
                MutableLiveData dialogShown = viewModel.dialogShown;
                // dialogShown is read before it is cleared. In the other order, refreshMembership
                // would never run.
                if (Checks.areEqual(dialogShown.getValue(), Boolean.TRUE)) {
                    viewModel.refreshMembership();
                }
                Boolean bool = Boolean.FALSE;
                dialogShown.setValue(bool);
                viewModel.pendingFlow.setValue(bool);
                this$0.dismiss();
                break;
            default:
                MembershipPopupFragment this$02 = this.owner;
                Checks.checkNotNullParameter(this$02, "this$0");
                // inSubscriptionFlow picks the source_action tag: true gives "in_sub", and false
                // gives "aft_pay".
                String str = this$02.inSubscriptionFlow ? "in_sub" : "aft_pay";
                WebLogSender.INSTANCE.logEvent2("click_btn", new Pair("signin", PidAuthManager.authStartTime), new Pair("purchased", this$02.viewModel().purchasedState.getValue()), new Pair("subscribed", this$02.viewModel().subscribedState.getValue()), new Pair("btn", "mem_sig_pop_ok"), new Pair("source_action", str));
                // openPurchase runs before dismiss, while requireActivity still has a host to
                // return.
                this$02.viewModel().openPurchase(this$02.requireActivity(), 257);
                MembershipPurchaseViewModel viewModel2 = this$02.viewModel();
                MutableLiveData dialogShown2 = viewModel2.dialogShown;
                if (Checks.areEqual(dialogShown2.getValue(), Boolean.TRUE)) {
                    viewModel2.refreshMembership();
                }
                Boolean bool2 = Boolean.FALSE;
                dialogShown2.setValue(bool2);
                viewModel2.pendingFlow.setValue(bool2);
                this$02.dismiss();
                break;
        }
    }
}
