/*
 * Observes LiveData values for a PurchaseFlowController and turns them into dialogs or toasts on
 * its activity, with kind fixed at construction choosing the branch. Kind 0 ignores the value and
 * shows the RetryOver state dialog. Kind 1 takes a Product, updates its state and picks a status
 * dialog: scheduled changes, existing or paused subscriptions, other stores or accounts, pending
 * payment, or a login requirement. Its button presses go to LoginDialogClickListener, and login
 * outcomes go to PurchaseResultFunction kind 6. Any other kind maps a failure State to a retryable
 * state dialog or a toast.
 */
package membership.purchase;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.google.android.gms.internal.measurement.ExpressionChecks;

import app.common.CommonUtils;
import androidx.appcompat.app.AlertDialog.Builder;
import app.util.AppUtils;

import billing.AppConfig;

import kr.co.sysavan.pinkfongid.membership.data.Product;
import kr.co.sysavan.pinkfongid.membership.data.State;
import kr.co.sysavan.pinkfongid.membership.ui.interactive.ProductActivity;
import kr.co.sysavan.ssgamelib.R;

import membership.dialog.LoginDialogClickListener;
import membership.dialog.LoginParams;
import membership.dialog.ProductStatusDialogs;
import membership.dialog.StateParams;

public final class PurchaseStateObserver implements Observer {

    /**
     * Branch selector: 0 and 1 are fixed branches, and every other value, negatives included,
     * takes the failure-State branch.
     */
    public final int kind;

    /**
     * Provides the activity every dialog and toast is shown on, and is passed on to the callbacks
     * created here.
     */
    public final PurchaseFlowController controller;

    public PurchaseStateObserver(PurchaseFlowController flowController, int kind) {
        this.kind = kind;
        this.controller = flowController;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        boolean isServerError = false;
        PurchaseFlowController owner = this.controller;
        switch (this.kind) {
            // The emitted value is never read, so any emission shows the same RetryOver dialog,
            // with a null action callback unlike the retryable states below.
            case 0:
                CommonUtils.checkParameter(owner, "this$0");
                State retryOver = State.RetryOver;
                FragmentActivity context = owner.activity;
                AppUtils.showStateDialog(new StateParams(context, retryOver, null));
                return;
            case 1:
                Product product = (Product) obj;
                CommonUtils.checkParameter(owner, "this$0");
                CommonUtils.checkExpression(product, "it");
                // Login-prompt results go to PurchaseResultFunction's last branch, which opens the
                // purchase screen with request code 257 for a single action.
                PurchaseResultFunction purchaseResultFunction = new PurchaseResultFunction(owner, 6);

                FragmentActivity context2 = owner.activity;
                LoginParams loginParams = new LoginParams(context2, product, purchaseResultFunction);
                Product paramsProduct = loginParams.product;
                boolean isPtv = paramsProduct instanceof Product.Ptv;
                Context context3 = loginParams.context;
                // Only Ptv and Interactive products get a dialog or toast; other product types
                // produce nothing.
                if (isPtv) {
                    if (!isPtv) {
                        String message = "Failed requirement.".toString();
                        throw new IllegalArgumentException(message);
                    }
                    Product.Ptv ptvProduct = (Product.Ptv) paramsProduct;
                    // updateState runs before the checks, which are tried in order with the first
                    // match winning. For example, a product that is subscribed and also has an
                    // upgrade scheduled shows the upgrade-scheduled dialog, not the
                    // already-subscribed one.
                    ptvProduct.updateState(context3);
                    if (ptvProduct.isUpgradeScheduled()) {
                        ProductStatusDialogs.showUpgradeScheduled(loginParams);
                    } else if (ptvProduct.isDowngradeScheduled()) {
                        ProductStatusDialogs.showDowngradeScheduled(loginParams);
                    } else if (ptvProduct.isReadyForChangeInOtherStore()) {
                        Builder alertDialogBuilder = new Builder(context3);
                        alertDialogBuilder.setMessage(R.string.ready_for_down_up_grade_other_store);
                        // This dialog has a single confirm button handled by
                        // LoginDialogClickListener kind 5, and setCancelable(false) keeps back
                        // presses and outside taps from closing it any other way.
                        Builder negativeButton = alertDialogBuilder.setNegativeButton(R.string.membership_confirm, new LoginDialogClickListener(loginParams, 5));
                        negativeButton.setCancelable(false);
                        ExpressionChecks.checkValue(negativeButton.show(), "Builder(params.context)\n…se)\n            .create()");
                    } else if (ptvProduct.isSubscribed()) {
                        ProductStatusDialogs.showAlreadySubscribed(loginParams);
                    } else if (ptvProduct.isSubscribedInOtherStore()) {
                        ProductStatusDialogs.showSubscribedInOtherStore(loginParams);
                    } else if (ptvProduct.isSubscribedByOtherPid()) {
                        ProductStatusDialogs.showSubscribedByOtherPid(loginParams);
                    } else if (ptvProduct.isPaused()) {
                        ProductStatusDialogs.showPaused(loginParams);
                    } else if (ptvProduct.isSubscribedByOtherPidRequiringLogin()) {
                        Builder alertDialogBuilder2 = new Builder(context3);
                        alertDialogBuilder2.setMessage(R.string.subscrbied_ptv_subs_by_other_pid_and_require_login);
                        // The cancel and login buttons map to listener kinds 10 and 11.
                        Builder positiveButton = alertDialogBuilder2.setNegativeButton(R.string.membership_cancel, new LoginDialogClickListener(loginParams, 10)).setPositiveButton(R.string.membership_do_login, new LoginDialogClickListener(loginParams, 11));
                        positiveButton.setCancelable(false);
                        ExpressionChecks.checkValue(positiveButton.show(), "Builder(params.context)\n…se)\n            .create()");
                    } else if (ptvProduct.isPaymentPending()) {
                        ProductStatusDialogs.showPaymentPending(loginParams);
                    } else if (ptvProduct.isOwned()) {
                        ProductStatusDialogs.showAlreadySubscribed(loginParams);
                    }
                } else {
                    boolean isInteractive = paramsProduct instanceof Product.Interactive;
                    if (isInteractive) {
                        if (!isInteractive) {
                            String message2 = "Failed requirement.".toString();
                            throw new IllegalArgumentException(message2);
                        }
                        Product.Interactive interactiveProduct = (Product.Interactive) paramsProduct;
                        // Interactive products also get their ids, type, group and market id on
                        // update. The popup case further down casts the context to
                        // ProductActivity, so that branch needs the controller's activity to be
                        // one.
                        interactiveProduct.updateState(context3, paramsProduct.getProductId(), paramsProduct.getProductType(), paramsProduct.getProductGroup(), paramsProduct.getMarketProductId());
                        // Subscribed, owned and renewing all lead to the same already-subscribed
                        // dialog, and the first match in this chain wins.
                        if (interactiveProduct.isSubscribed()) {
                            ProductStatusDialogs.showAlreadySubscribed(loginParams);
                        } else if (interactiveProduct.isOwned()) {
                            ProductStatusDialogs.showAlreadySubscribed(loginParams);
                        } else if (interactiveProduct.isRenewing()) {
                            ProductStatusDialogs.showAlreadySubscribed(loginParams);
                        } else if (interactiveProduct.isUpgradeScheduled()) {
                            ProductStatusDialogs.showUpgradeScheduled(loginParams);
                        } else if (interactiveProduct.isDowngradeScheduled()) {
                            ProductStatusDialogs.showDowngradeScheduled(loginParams);
                        } else if (interactiveProduct.isSubscribedInOtherStore()) {
                            ProductStatusDialogs.showSubscribedInOtherStore(loginParams);
                        } else if (interactiveProduct.isPaused()) {
                            ProductStatusDialogs.showPaused(loginParams);
                        } else if (interactiveProduct.isSubscribedByCurrentPidRequiringLogin()) {
                            Builder alertDialogBuilder3 = new Builder(context3);
                            alertDialogBuilder3.setMessage(R.string.subscribed_subs_by_current_pid_and_require_login);
                            // Listener kinds 12 and 13 pair with the cancel and login buttons.
                            Builder positiveButton2 = alertDialogBuilder3.setNegativeButton(R.string.membership_cancel, new LoginDialogClickListener(loginParams, 12)).setPositiveButton(R.string.membership_do_login, new LoginDialogClickListener(loginParams, 13));
                            positiveButton2.setCancelable(false);
                            ExpressionChecks.checkValue(positiveButton2.show(), "Builder(params.context)\n…se)\n            .create()");
                        } else if (interactiveProduct.isSubscribedByOtherPid()) {
                            ProductStatusDialogs.showSubscribedByOtherPid(loginParams);
                        } else if (interactiveProduct.isPaymentPending()) {
                            ProductStatusDialogs.showPaymentPending(loginParams);
                        } else if (interactiveProduct.isAlreadyPurchased()) {
                            Builder alertDialogBuilder4 = new Builder(context3);
                            alertDialogBuilder4.setMessage(R.string.already_purchased);
                            // Listener kind 4 handles the only button, the confirm button.
                            Builder negativeButton2 = alertDialogBuilder4.setNegativeButton(R.string.membership_confirm, new LoginDialogClickListener(loginParams, 4));
                            negativeButton2.setCancelable(false);
                            ExpressionChecks.checkValue(negativeButton2.show(), "Builder(params.context)\n…se)\n            .create()");
                        } else if (interactiveProduct.isPopupRequired()) {
                            ((ProductActivity) context3).showPopup(true);
                        } else if (interactiveProduct.isUnsubscribedByOtherPidRequiringLogin()) {
                            Builder alertDialogBuilder5 = new Builder(context3);
                            alertDialogBuilder5.setMessage(R.string.unsubscribed_subs_by_other_pid_and_require_login);
                            // Listener kinds 2 and 3 pair with the cancel and login buttons here.
                            Builder positiveButton3 = alertDialogBuilder5.setNegativeButton(R.string.membership_cancel, new LoginDialogClickListener(loginParams, 2)).setPositiveButton(R.string.membership_do_login, new LoginDialogClickListener(loginParams, 3));
                            positiveButton3.setCancelable(false);
                            ExpressionChecks.checkValue(positiveButton3.show(), "Builder(params.context)\n…se)\n            .create()");
                        } else {
                            // Fallback when no status matches: debug builds show the hard-coded
                            // text with getUnavailableState(), and release builds show
                            // membership_item_unavailable.
                            CommonUtils.showToast(context3, AppConfig.debug ? "구매불가 Dialog error state : " + interactiveProduct.getUnavailableState() : CommonUtils.getString(context3, R.string.membership_item_unavailable));
                        }
                    }
                }
                return;
            default:
                PurchaseFlowController stateOwner = this.controller;
                State state = (State) obj;
                CommonUtils.checkParameter(stateOwner, "this$0");
                // getClass() dereferences state, so a null value throws NullPointerException
                // before any dialog is built.
                state.getClass();
                // These four HTTP and server states count as server errors, and together with
                // UnknownError they get a state dialog whose Retry runs PurchaseResultFunction
                // kind 0 and selects tab 1. For example, HttpRequestTimeout sets isServerError,
                // shows the dialog and returns before the toast mapping.
                if ((state == State.HttpBadRequest) || (state == State.HttpRequestUnauthorized) || (state == State.HttpRequestTimeout) || (state == State.ServerError)) {
                    isServerError = true;
                }
                FragmentActivity context5 = stateOwner.activity;
                String message = null;
                if (isServerError || (state == State.UnknownError)) {
                    PurchaseResultFunction retryFunction = new PurchaseResultFunction(stateOwner, 0);
                    AppUtils.showStateDialog(new StateParams(context5, state, retryFunction));
                    return;
                }
                // The remaining states map to toasts. Three known states get their own strings,
                // and PurchaseUserCanceled leaves message null, so a user cancel shows nothing.
                // Any other state shows a debug string naming the state or the unknown-error
                // string.
                if (state == State.InvalidItem) {
                    message = CommonUtils.getString(context5, R.string.membership_item_unavailable);
                } else if ((state == State.GoogleBillingUnavailable)) {
                    message = CommonUtils.getString(context5, R.string.membership_googleplay_disconnected);
                } else if ((state == State.AmazonBillingFailed)) {
                    message = CommonUtils.getString(context5, R.string.amazon_billing_failed);
                } else if ((state != State.PurchaseUserCanceled)) {
                    if (AppConfig.debug) {
                        message = "Handle purchase Error " + state;
                    } else {
                        message = CommonUtils.getString(context5, R.string.membership_unknown_error);
                    }
                }
                if (message != null) {
                    CommonUtils.showToast(context5, message);
                    return;
                }
                return;
        }
    }
}
