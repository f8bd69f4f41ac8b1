package membership.purchase;

import androidx.fragment.app.FragmentActivity;

import app.membership3.MembershipPurchaseViewModel;

/**
 * Joins the membership page's view model to its dialogs: each observe step sends one kind of the
 * view model's events to the dialog, toast or screen that answers it.
 */
public final class PurchaseFlowController {
    public final FragmentActivity activity;
    public final MembershipPurchaseViewModel viewModel;
    /** The same view model, under the name the kids lock's deferred purchase reads. */
    public final MembershipPurchaseViewModel repository;

    public PurchaseFlowController(FragmentActivity activity, MembershipPurchaseViewModel viewModel) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.repository = viewModel;
    }

    /**
     * A product the rules let the user buy with a warning: its purchase or sign-in dialog (one they
     * let the user buy as is goes straight to the kids lock: MembershipFragment, MultiCallback 12).
     */
    public final void observeProducts() {
        viewModel.warningEvent.observe(activity, new CallbackObserver(new PurchaseResultFunction(this, 3), 0));
    }

    /** A purchase that failed: its message or state dialog. */
    public final void observePurchases() {
        viewModel.purchaseState.observe(activity, new PurchaseStateObserver(this, 2));
    }

    /** A refresh's messages (string resources). */
    public final void observeRestore() {
        viewModel.messageEvent.observe(activity, new CallbackObserver(new PurchaseResultFunction(this, 4), 1));
    }

    /** A product the user can't buy as things are (or must sign in for): its notice or the login prompt. */
    public final void observeLogin() {
        viewModel.impossibleEvent.observe(activity, new PurchaseStateObserver(this, 1));
    }

    /** The page's retries of a failed load. */
    public final void observeProgress() {
        viewModel.retryEvent.observe(activity, new CallbackObserver(new PurchaseResultFunction(this, 5), 3));
    }

    /** A load that failed too often. */
    public final void observeErrors() {
        viewModel.retryLimitReached.observe(activity, new PurchaseStateObserver(this, 0));
    }

    /**
     * The page's own navigation (the login prompt after a purchase, the hidden screen) is observed by
     * its fragment; the login before a purchase (interactiveProduct) by ViewModelPurchaseHandler.
     */
    public final void observeNavigation() {
    }
}
