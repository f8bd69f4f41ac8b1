/*
 * Stateless PurchaseStatus kept as one shared INSTANCE, so identity comparison is enough.
 */
package app.membership2;

public final class Idle extends app.membership2.PurchaseStatus {
	public static final Idle INSTANCE;

	static {
		INSTANCE = new Idle();
	}
}
