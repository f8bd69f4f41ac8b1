/*
 * Carries what a purchase dialog click reported: a result case number and, for cases 2 and 3 from
 * PurchaseDialogClickListener, the product.
 */
package membership.dialog;

import com.google.android.gms.internal.measurement.o3_2;

import kotlin.jvm.internal.Intrinsics;

import kr.co.sysavan.pinkfongid.membership.data.Product;

import runtime.StringBuilders;

import solver.ProductItem;

public final class PurchaseResult {

    public final int resultCase;

    /**
     * Null for case 1 results; equals and hashCode allow it, and hashCode counts it as 0.
     */
    public final Product product;

    public PurchaseResult(int resultCase, Product product) {
        StringBuilders.checkNotNull(resultCase, "case");
        this.resultCase = resultCase;
        this.product = product;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PurchaseResult)) {
            return false;
        }
        PurchaseResult purchaseResult = (PurchaseResult) obj;
        if (this.resultCase != purchaseResult.resultCase) {
            return false;
        }
        // areEqual is null-safe, so two results with null products compare equal when their cases
        // match.
        if (!Intrinsics.areEqual(this.product, purchaseResult.product)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Two results with the same case and a null product hash the same.
        int hash = ProductItem.hashCodeOf(this.resultCase) * 31;
        Product product = this.product;
        return hash + (product == null ? 0 : product.hashCode());
    }

    @Override
    public final String toString() {
        return "ReturnData(case=" + o3_2.x(this.resultCase) + ", product=" + this.product + ")";
    }
}
