/*
 * Carries out purchases through a MembershipPurchaseViewModel and reacts to the activity results
 * they return. launchPurchase subscribes the activity to the view model's purchaseResult LiveData.
 * setPendingToken stores a token that a later successful result with request code 8224 uses to
 * select a product, while code 257 only refreshes. The token is the state shared between these
 * calls, so it must be set before that result arrives.
 */
package membership.purchase;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;


import app.auth.CancellableResult;
import app.callbacks.ActivityLambda;
import app.common.CommonUtils;
import androidx.lifecycle.LiveData;
import app.membership2.MembershipViewModel;
import app.membership3.MembershipPurchaseViewModel;
import app.membership3.ProductSelectorKt;


public final class ViewModelPurchaseHandler implements PurchaseHandler {
    public String pendingToken;
    /**
     * Typed as MembershipViewModel, but handleActivityResult casts it back to
     * MembershipPurchaseViewModel, which the constructor's parameter type guarantees.
     */
    public final MembershipViewModel viewModel;

    public ViewModelPurchaseHandler(MembershipPurchaseViewModel membershipPurchaseViewModel) {
        CommonUtils.checkParameter(membershipPurchaseViewModel, "viewModel");
        this.viewModel = membershipPurchaseViewModel;
    }

    @Override // membership.purchase.PurchaseHandler
    public final void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        CommonUtils.checkParameter(activity, "activity");

        MembershipViewModel viewModel = this.viewModel;

        // Only codes 257 and 8224 are handled, and any other request code is ignored. In both, a
        // cancelled result does nothing and a failed one toasts its error message only when that
        // message is not null.
        if (requestCode == 257) {
            CancellableResult result = com.google.android.gms.internal.ads.xi.o(data, resultCode);
            if (result.success) {
                viewModel.refresh();
            } else if (!result.success && !result.cancelled) {
                String errorMessage = result.getErrorMessage();
                if (errorMessage != null) {
                    CommonUtils.showToast(activity, errorMessage);
                }
            }
        } else if (requestCode == 8224) {
            CancellableResult result = com.google.android.gms.internal.ads.xi.o(data, resultCode);
            if (result.success) {
                // With a token, the selectProduct call is handed to e_2.n with the view model
                // scope and the token is cleared so it is used once. Without one, unit stays null
                // and the model is refreshed instead.
                String token = pendingToken;
                kotlin.Unit unit;
                if (token != null) {
                    MembershipPurchaseViewModel purchaseViewModel = (MembershipPurchaseViewModel) viewModel;
                    purchaseViewModel.getClass();
                    com.bumptech.glide.e_2.n(androidx.lifecycle.ViewModelKt.getViewModelScope(purchaseViewModel), null,
                            (s, c) -> ProductSelectorKt.selectProduct(purchaseViewModel, token, (kotlin.coroutines.Continuation) c), 3);
                    pendingToken = null;
                    unit = kotlin.Unit.INSTANCE;
                } else {
                    unit = null;
                }
                if (unit == null) {
                    viewModel.refresh();
                }
            } else if (!result.success && !result.cancelled) {
                String errorMessage = result.getErrorMessage();
                if (errorMessage != null) {
                    CommonUtils.showToast(activity, errorMessage);
                }
            }
        }
    }

    @Override // membership.purchase.PurchaseHandler
    public final void setPendingToken(String token) {
        this.pendingToken = token;
    }

    @Override // membership.purchase.PurchaseHandler
    public final void launchPurchase(FragmentActivity activity) {
        CommonUtils.checkParameter(activity, "activity");
        LiveData liveData = this.viewModel.purchaseResult;
        ActivityLambda callback = new ActivityLambda(6, this, activity);
        // The activity is the lifecycle owner, so delivery stops once it is destroyed. Each call
        // adds another observer, so calling this twice on one activity delivers each result twice.
        liveData.observe(activity, new CallbackObserver(callback, 0));
    }

    @Override // membership.purchase.PurchaseHandler
    public final String getPendingToken() {
        return this.pendingToken;
    }
}
