package app.membership3;

/** A stateless step of the purchase-status rules (PurchaseStatusResolver); it holds nothing. */
public final class ProductStatusHelper {
}
