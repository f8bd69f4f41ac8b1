/*
 * Holds the context, product and result callback a product status dialog needs, with value
 * equality over all three fields.
 */
package membership.dialog;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kr.co.sysavan.pinkfongid.membership.data.Product;

import membership.purchase.PurchaseResultFunction;

public final class LoginParams {

    /**
     * Stored from the FragmentActivity given to the constructor; the dialogs build their
     * AlertDialog on it.
     */
    public final Context context;

    public final Product product;

    /**
     * Receives a LoginDialogAction on each button click; the constructor does not check it for
     * null, but hashCode dereferences it.
     */
    public final Function1 callback;

    /**
     * Throws on a null context or product before any field is set; the callback is stored as
     * given.
     */
    public LoginParams(FragmentActivity context, Product product, PurchaseResultFunction purchaseResultFunction) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(product, "product");
        this.context = context;
        this.product = product;
        this.callback = purchaseResultFunction;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginParams)) {
            return false;
        }
        LoginParams loginParams = (LoginParams) obj;
        if (!Intrinsics.areEqual(this.context, loginParams.context)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.product, loginParams.product)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.callback, loginParams.callback)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: context hash 1 and product hash 2 give (31 + 2) * 31 = 1023, and a callback
        // hash of 3 makes 1026.
        int hashCode = ((this.context.hashCode() * 31) + this.product.hashCode()) * 31;
        return this.callback.hashCode() + hashCode;
    }

    @Override
    public final String toString() {
        return "Params(context=" + this.context + ", product=" + this.product + ", callback=" + this.callback + ")";
    }
}
