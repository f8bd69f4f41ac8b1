/*
 * Computes a PurchaseStatus for one product entry from a list.
 */
package app.membership2;

import java.util.ArrayList;

public interface StateReducer {
	app.membership2.PurchaseStatus reduce(ProductEntry productEntry, ArrayList arrayList);
}
