/*
 * Pairs a BillingResult with the purchase list passed to the constructor, both kept in public
 * final fields.
 */
package billing2;

import java.util.ArrayList;
import java.util.List;

public final class PurchasesResult {
    public final BillingResult billingResult;
    public final List purchases;

    public PurchasesResult(BillingResult billingResult, ArrayList purchases, int ignored) {
        super();
        this.purchases = purchases;
        this.billingResult = billingResult;
    }

}
