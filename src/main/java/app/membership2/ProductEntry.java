package app.membership2;

/**
 * Shared base for product rows. Case 0 of DispatchClickListener casts to it.
 */
public abstract class ProductEntry extends ListEntry {

	/** An owned product's row shows no discount. */
	public boolean isDiscountHidden() {
		return isActive();
	}

}
