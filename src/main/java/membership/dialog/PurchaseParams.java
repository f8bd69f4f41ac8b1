/*
 * Bundles the context, product and result callback a purchase dialog needs, compared by value
 * across all three fields.
 */
package membership.dialog;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kr.co.sysavan.pinkfongid.membership.data.Product;

import membership.purchase.PurchaseResultFunction;

public final class PurchaseParams {
    public final Context context;

    public final Product product;

    /**
     * Receives each PurchaseResult a button click builds; the constructor does not check it for
     * null, yet hashCode dereferences it.
     */
    public final Function1 callback;

    /**
     * Throws if context or product is null, before any field is set.
     */
    public PurchaseParams(FragmentActivity context, Product product, PurchaseResultFunction purchaseResultFunction) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(product, "product");
        this.context = context;
        this.product = product;
        this.callback = purchaseResultFunction;
    }

    /**
     * Intrinsics.areEqual is null-safe, so a null callback compares equal only to another null
     * callback.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PurchaseParams)) {
            return false;
        }
        PurchaseParams purchaseParams = (PurchaseParams) obj;
        if (!Intrinsics.areEqual(this.context, purchaseParams.context)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.product, purchaseParams.product)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.callback, purchaseParams.callback)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: context hash 2, product hash 5 and callback hash 7 give ((2 * 31) + 5) * 31 + 7
        // = 2077 + 7 = 2084.
        int hashCode = ((this.context.hashCode() * 31) + this.product.hashCode()) * 31;
        return this.callback.hashCode() + hashCode;
    }

    @Override
    public final String toString() {
        return "Params(context=" + this.context + ", product=" + this.product + ", callback=" + this.callback + ")";
    }
}
