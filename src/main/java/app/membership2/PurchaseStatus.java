package app.membership2;

/**
 * What the purchase rules say of a product: Idle (buy it), Loading (not known yet), a warning or an
 * impossible status (each with the status text).
 */
public abstract class PurchaseStatus {
}
