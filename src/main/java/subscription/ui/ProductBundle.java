package subscription.ui;

/** A stateless step of the TV purchase-status rules (PurchaseStatusResolver); it holds nothing. */
public final class ProductBundle {
}
