/*
 * Implements PurchaseHandler by passing each call unchanged to a PurchaseHandler fixed at
 * construction, which the constructor only accepts as a ViewModelPurchaseHandler. The two methods
 * that take an activity run it through CommonUtils.checkParameter first. The token getter and
 * setter forward with no check, so a null token reaches the delegate as is.
 */
package membership.purchase;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.common.CommonUtils;

public final class ForwardingPurchaseHandler implements PurchaseHandler {
    /**
     * Typed as the interface, so only PurchaseHandler methods are reachable through it.
     */
    public final PurchaseHandler delegate;

    public ForwardingPurchaseHandler(ViewModelPurchaseHandler purchaseHandler) {
        this.delegate = purchaseHandler;
    }

    @Override // membership.purchase.PurchaseHandler
    public final void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        CommonUtils.checkParameter(activity, "activity");
        this.delegate.handleActivityResult(activity, requestCode, resultCode, intent);
    }

    @Override // membership.purchase.PurchaseHandler
    public final void setPendingToken(String token) {
        this.delegate.setPendingToken(token);
    }

    @Override // membership.purchase.PurchaseHandler
    public final void launchPurchase(FragmentActivity activity) {
        CommonUtils.checkParameter(activity, "activity");
        this.delegate.launchPurchase(activity);
    }

    @Override // membership.purchase.PurchaseHandler
    public final String getPendingToken() {
        return this.delegate.getPendingToken();
    }
}
