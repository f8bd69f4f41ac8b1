/*
 * Routes values from purchase dialogs, LiveData and login prompts back into a
 * PurchaseFlowController, with kind choosing how obj is cast and what is shown on flow.activity.
 * The kinds chain together: kind 3 takes a Product, updates its state and opens a purchase,
 * upgrade or downgrade dialog whose result returns through a new kind 2 instance. Kind 2 then
 * either builds a market purchase request shown through BravaRelDialog or stores an interactive
 * product on the view model. Kind 5 shows a state dialog whose Retry is a PendingRemovalFunction,
 * kind 0 retries by selecting tab 1, and the last branch opens the purchase screen after a login
 * prompt.
 */
package membership.purchase;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.measurement.ExpressionChecks;

import app.common.CommonUtils;
import kotlin.jvm.functions.Function1;
import app.bravarel.BravaRelDialog;
import kotlin.jvm.internal.Lambda;
import app.membership2.MembershipViewModel;
import app.membership3.MembershipPurchaseViewModel;
import app.support.EnumSupport;
import androidx.appcompat.app.AlertDialog.Builder;
import app.util.AppUtils;
import app.statistics.DeferredActionTask;

import billing.AppConfig;

import kr.co.sysavan.pinkfongid.membership.data.Market;
import kr.co.sysavan.pinkfongid.membership.data.Product;
import kr.co.sysavan.pinkfongid.membership.data.State;
import kr.co.sysavan.pinkfongid.membership.data.request.PurchaseRequest;
import kr.co.sysavan.ssgamelib.R;

import membership.dialog.LoginDialogAction;
import membership.dialog.PurchaseDialogClickListener;
import membership.dialog.PurchaseDialogs;
import membership.dialog.PurchaseParams;
import membership.dialog.PurchaseResult;
import membership.dialog.StateDialogAction;
import membership.dialog.StateParams;

public final class PurchaseResultFunction extends Lambda implements Function1 {

    /**
     * Branch selector for invoke; any value outside 0 to 5 lands in the login-action branch, which
     * PurchaseStateObserver reaches with 6.
     */
    public final int kind;

    /**
     * Supplies the activity for every toast and dialog and the view model that the retry,
     * purchase-result and login branches act on.
     */
    public final PurchaseFlowController controller;

    public PurchaseResultFunction(PurchaseFlowController flowController, int kind) {
        super(1);
        this.kind = kind;
        this.controller = flowController;
    }

    @Override // app.functions.ClickHandler
    public final Object invoke(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        PurchaseFlowController flow = this.controller;
        switch (this.kind) {
            case 0: {
                StateDialogAction it = (StateDialogAction) obj;
                CommonUtils.checkParameter(it, "case");
                // Any other action closes the state dialog with no retry. Retry here always
                // returns to tab 1, unlike the PendingRemovalFunction retry of kind 5, which uses
                // a tab index carried with the state.
                if (it == StateDialogAction.Retry) {
                    flow.viewModel.selectTab(1);
                }
                return unit;
            }
            case 1: {
                String text = (String) obj;
                FragmentActivity activity = flow.activity;
                CommonUtils.checkExpression(text, "it");
                CommonUtils.showToast(activity, text);
                return unit;
            }
            case 2: {
                PurchaseResult data = (PurchaseResult) obj;
                CommonUtils.checkParameter(data, "data");
                // The value EnumSupport.indexOf returns for the dialog outcome decides the path: 1
                // starts a market purchase, 2 hands the product to the interactive product
                // LiveData, and any other value does nothing.
                int resultIndex = EnumSupport.indexOf(data.resultCase);
                // Debug builds show this literal text when the product is missing; release builds
                // show the membership_unknown_error string instead.
                String message = "Product Null When Purchase";
                Product product = data.product;
                if (resultIndex != 1) {
                    if (resultIndex == 2) {
                        if (product != null) {
                            // flow.viewModel must be a MembershipPurchaseViewModel and the product
                            // a Product.Interactive here, since both are cast before the LiveData
                            // is set.
                            MembershipPurchaseViewModel membershipViewModel = (MembershipPurchaseViewModel) flow.viewModel;
                            membershipViewModel.getClass();
                            Product.Interactive interactiveProduct = (Product.Interactive) product;
                            membershipViewModel.interactiveProduct.setValue(interactiveProduct);
                        } else {
                            boolean debug = AppConfig.debug;
                            FragmentActivity activity = flow.activity;
                            CommonUtils.showToast(activity, !debug ? CommonUtils.getString(activity, R.string.membership_unknown_error) : message);
                        }
                    }
                } else {
                    FragmentActivity activity = flow.activity;
                    if (product != null) {
                        Market.Companion.getClass();
                        // The request factory differs per store: Google Play needs the activity as
                        // well as the product, while Amazon takes only the product. A market
                        // outside these two throws NoWhenBranchMatchedException instead of falling
                        // back.
                        Market market = Market.getCurrent();
                        PurchaseRequest request;
                        switch (market) {
                            case GOOGLE_PLAY:
                                PurchaseRequest.Google.Companion.getClass();
                                request = PurchaseRequest.Google.Companion.create(activity, product);
                                break;
                            case AMAZON:
                                PurchaseRequest.Amazon.Companion.getClass();
                                request = PurchaseRequest.Amazon.Companion.create(product);
                                break;
                            default:
                                throw new kotlin.NoWhenBranchMatchedException();
                        }
                        // A null request gives the generic error toast. Otherwise the purchase is
                        // wrapped in a DeferredActionTask and handed to BravaRelDialog instead of
                        // starting here.
                        if (request == null) {
                            CommonUtils.showToastRes(activity, R.string.membership_unknown_error);
                        } else {
                            DeferredActionTask purchaseTask = new DeferredActionTask(4, flow, request);
                            FragmentActivity dialogActivity = flow.activity;
                            new BravaRelDialog(dialogActivity, purchaseTask, null).show();
                        }
                    } else {
                        CommonUtils.showToast(activity, !AppConfig.debug ? CommonUtils.getString(activity, R.string.membership_unknown_error) : message);
                    }
                }
                return unit;
            }
            case 3: {
                Product productMetadata = (Product) obj;
                FragmentActivity activity = flow.activity;
                CommonUtils.checkExpression(productMetadata, "it");
                // The dialog opened below reports its result to a new kind 2 instance on the same
                // controller, which turns a purchase choice into a market request.
                PurchaseResultFunction onPurchaseData = new PurchaseResultFunction(flow, 2);
                PurchaseParams purchaseParams2 = new PurchaseParams(activity, productMetadata, onPurchaseData);
                Product paramsProduct = purchaseParams2.product;
                // Only Ptv and Interactive products open anything; a product of any other type
                // falls through, and the method returns with no dialog or toast.
                boolean isPtv = paramsProduct instanceof Product.Ptv;
                Context context = purchaseParams2.context;
                String suffix = " Invalid product type!";
                if (isPtv) {
                    if (!isPtv) {
                        String failure = "Failed requirement.".toString();
                        throw new IllegalArgumentException(failure);
                    }
                    Product.Ptv ptvProduct = (Product.Ptv) paramsProduct;
                    // updateState runs before any predicate below is read. The order of checks
                    // then picks the dialog: purchase wins over upgrade and upgrade over
                    // downgrade, so a product that is both purchasable and upgradable opens the
                    // purchase dialog.
                    ptvProduct.updateState(context);
                    if (ptvProduct.isPurchasable() || ptvProduct.isRepurchasable()) {
                        PurchaseDialogs.showPurchase(purchaseParams2);
                    } else if (ptvProduct.canUpgrade()) {
                        PurchaseDialogs.showUpgrade(purchaseParams2);
                    } else if (ptvProduct.canDowngrade()) {
                        PurchaseDialogs.showDowngrade(purchaseParams2);
                    } else {
                        // No dialog applies, so debug builds show the hard-coded error text with
                        // getErrorState() and the suffix, while release builds show
                        // membership_item_unavailable.
                        CommonUtils.showToast(context,
                                AppConfig.debug
                                ? "구매가능 Dialog error state : " + ptvProduct.getErrorState()
                                + " Invalid product type!" : CommonUtils.getString(context, R.string.membership_item_unavailable));
                    }
                } else {
                    boolean isInteractive = paramsProduct instanceof Product.Interactive;
                    if (isInteractive) {
                        if (!isInteractive) {
                            String failure = "Failed requirement.".toString();
                            throw new IllegalArgumentException(failure);
                        }
                        Product.Interactive interactiveProduct = (Product.Interactive) paramsProduct;
                        // Interactive products take the id, type, group and market id explicitly
                        // when their state is updated.
                        interactiveProduct.updateState(context, paramsProduct.getProductId(), paramsProduct.getProductType(), paramsProduct.getProductGroup(), paramsProduct.getMarketProductId());
                        StringBuilder builder;
                        String text;
                        // Subscription products check downgrade before purchase, the reverse of
                        // the Ptv order, so a subscription that is both purchasable and
                        // downgradable opens the downgrade dialog.
                        if (interactiveProduct.isSubscriptionProduct()) {
                            if (interactiveProduct.canDowngrade()) {
                                PurchaseDialogs.showDowngrade(purchaseParams2);
                                return unit;
                            }
                            if (interactiveProduct.isPurchasable()) {
                                PurchaseDialogs.showPurchase(purchaseParams2);
                                return unit;
                            }
                            if (AppConfig.debug) {
                                builder = new StringBuilder("구매가능 Dialog error state : ");
                                builder.append(interactiveProduct.getErrorState());
                                text = builder.append(suffix).toString();
                            } else {
                                text = CommonUtils.getString(context, R.string.membership_item_unavailable);
                            }
                        } else {
                            // Non-subscription products are tried in a fixed order. The first true
                            // predicate shows its dialog and returns, and the toast after the
                            // branches runs only when none holds.
                            if (interactiveProduct.canPurchase()) {
                                PurchaseDialogs.showPurchase(purchaseParams2);
                                return unit;
                            }
                            // A plan change reuses the downgrade dialog.
                            if (interactiveProduct.canChangePlan()) {
                                PurchaseDialogs.showDowngrade(purchaseParams2);
                                return unit;
                            }
                            if (interactiveProduct.isSubscribedByOtherPidButPurchasable()) {
                                // setCancelable(false) stops back presses and outside taps from
                                // dismissing this alert, so the user must pick cancel or purchase;
                                // PurchaseDialogClickListener kinds 10 and 11 tell the two buttons
                                // apart.
                                Builder alertDialogBuilder = new Builder(context);
                                alertDialogBuilder.setMessage(R.string.subscribed_subs_by_other_pid_but_can_purchase);
                                Builder positiveButton = alertDialogBuilder.setNegativeButton(R.string.membership_cancel, new PurchaseDialogClickListener(purchaseParams2, 10)).setPositiveButton(R.string.membership_purchase, new PurchaseDialogClickListener(purchaseParams2, 11));
                                positiveButton.setCancelable(false);
                                ExpressionChecks.checkValue(positiveButton.show(), "Builder(params.context)\n…se)\n            .create()");
                                return unit;
                            }
                            if (interactiveProduct.canUpgrade()) {
                                PurchaseDialogs.showUpgrade(purchaseParams2);
                                return unit;
                            }
                            // The same pattern is used with listener kinds 8 and 9, where the
                            // positive button offers login instead of purchase.
                            if (interactiveProduct.isUnsubscribedByOtherPidRequiringLogin()) {
                                Builder alertDialogBuilder2 = new Builder(context);
                                alertDialogBuilder2.setMessage(R.string.unsubscribed_subs_by_other_pid_and_require_login);
                                Builder positiveButton2 = alertDialogBuilder2.setNegativeButton(R.string.membership_cancel, new PurchaseDialogClickListener(purchaseParams2, 8)).setPositiveButton(R.string.membership_do_login, new PurchaseDialogClickListener(purchaseParams2, 9));
                                positiveButton2.setCancelable(false);
                                ExpressionChecks.checkValue(positiveButton2.show(), "Builder(params.context)\n…se)\n            .create()");
                                return unit;
                            }
                            // Listener kinds 6 and 7 pair with the cancel and purchase buttons.
                            if (interactiveProduct.isPurchasedByOtherPidButPurchasable()) {
                                Builder alertDialogBuilder3 = new Builder(context);
                                alertDialogBuilder3.setMessage(R.string.purchased_nc_item_by_other_pid_but_can_purchase);
                                Builder positiveButton3 = alertDialogBuilder3.setNegativeButton(R.string.membership_cancel, new PurchaseDialogClickListener(purchaseParams2, 6)).setPositiveButton(R.string.membership_purchase, new PurchaseDialogClickListener(purchaseParams2, 7));
                                positiveButton3.setCancelable(false);
                                ExpressionChecks.checkValue(positiveButton3.show(), "Builder(params.context)\n…se)\n            .create()");
                                return unit;
                            }
                            if (AppConfig.debug) {
                                builder = new StringBuilder("구매가능 Dialog error state : ");
                                // In this branch suffix is overwritten with the error state, so
                                // the debug text ends with the error state itself.
                                suffix = interactiveProduct.getErrorState();
                                text = builder.append(suffix).toString();
                            } else {
                                text = CommonUtils.getString(context, R.string.membership_item_unavailable);
                            }
                        }
                        // Reached only when no check in the chosen chain matched; text holds the
                        // debug or release message picked just above.
                        CommonUtils.showToast(context, text);
                    }
                }
                return unit;
            }
            case 4: {
                // The Integer is a string resource id, so it goes through showToastRes rather than
                // being shown as text.
                Integer messageRes = (Integer) obj;
                FragmentActivity activity = flow.activity;
                CommonUtils.checkExpression(messageRes, "it");
                CommonUtils.showToastRes(activity, messageRes);
                return unit;
            }
            case 5: {
                kotlin.Pair pair = (kotlin.Pair) obj;
                State state = (State) pair.getFirst();
                // The pair carries the State to show and a tab index, and that index becomes the
                // PendingRemovalFunction key. For example, (ServerError, 2) shows the server error
                // dialog and Retry calls selectTab(2). The second element only needs to be a
                // Number.
                int intValue = ((Number) pair.getSecond()).intValue();
                FragmentActivity activity = flow.activity;
                PendingRemovalFunction retryFunction = new PendingRemovalFunction(flow, intValue, 0);
                AppUtils.showStateDialog(new StateParams(activity, state, retryFunction));
                return unit;
            }
            default: {
                LoginDialogAction action = (LoginDialogAction) obj;
                CommonUtils.checkParameter(action, "case");
                // only the action with ordinal 1 opens the purchase screen
                switch (action.ordinal()) {
                    case 1:
                        // 257 is the request code that
                        // ViewModelPurchaseHandler.handleActivityResult answers by refreshing the
                        // view model on success or toasting the error on failure.
                        flow.viewModel.openPurchase(flow.activity, 257);
                        break;
                    default:
                        break;
                }
                return unit;
            }
        }
    }
}
