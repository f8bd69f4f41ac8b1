/*
 * Stateless PurchaseStatus kept as one shared INSTANCE for identity comparison.
 */
package app.membership2;

public final class Loading extends app.membership2.PurchaseStatus {
	public static final Loading INSTANCE;

	static {
		INSTANCE = new Loading();
	}
}
