/*
 * Hands a billing outcome to the kotlinx.coroutines object given at construction. complete passes
 * the BillingResult itself to D. The other three methods first wrap it in a holder object together
 * with an error string, a purchase list or an item list.
 */
package billing2;

import java.util.List;

public final class DeferredResolver {
    public final kotlinx.coroutines.r_2 deferred;

    /**
     * Stored under the r_2 type, so each method casts it back to s_2 before calling D.
     */
    public DeferredResolver(kotlinx.coroutines.s_2 deferred) {
        super();
        this.deferred = deferred;
    }

    public final void complete(BillingResult result) {
        kotlinx.coroutines.r_2 deferred = this.deferred;
        x8.s_2.q(deferred, "$deferred");
        x8.s_2.o(result);
        ((kotlinx.coroutines.s_2)deferred).D(result);
    }

    public final void completeWithError(BillingResult result, String error) {
        kotlinx.coroutines.r_2 deferred = this.deferred;
        x8.s_2.q(deferred, "$deferred");
        x8.s_2.o(result);
        ImagePopupFragment outcome = new ImagePopupFragment(result, error);
        ((kotlinx.coroutines.s_2)deferred).D(outcome);
    }

    public final void completeWithPurchases(BillingResult result, List purchases) {
        kotlinx.coroutines.r_2 deferred = this.deferred;
        x8.s_2.q(deferred, "$deferred");
        x8.s_2.o(result);
        ProductCheckHelper outcome = new ProductCheckHelper(result, purchases);
        ((kotlinx.coroutines.s_2)deferred).D(outcome);
    }

    public final void completeWithItems(BillingResult result, List items) {
        kotlinx.coroutines.r_2 deferred = this.deferred;
        x8.s_2.q(deferred, "$deferred");
        x8.s_2.o(result);
        // Only completeWithItems also passes its list through x8.s_2.o; the other methods pass
        // their extra argument on as given.
        x8.s_2.o(items);
        ProductStatusHelper outcome = new ProductStatusHelper(result, items);
        ((kotlinx.coroutines.s_2)deferred).D(outcome);
    }
}
