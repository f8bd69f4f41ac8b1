/*
 * Product-list entry pairing an interactive product with the viewer's login state, with value
 * equality over both fields. It is active when the product is purchased, subscribed or activated.
 * Through ProductEntry.isDiscountHidden, an active entry's row also shows no discount.
 */
package app.membership2;

import kotlin.jvm.internal.Intrinsics;

import kr.co.sysavan.pinkfongid.membership.data.Product;

public final class InteractiveEntry extends ProductEntry {
	public final Product.Interactive product;
	public final boolean isLoggedIn;

	@Override
	public final String toString() {
		return "Interactive(product=" + this.product + ", isLoggedIn=" + this.isLoggedIn + ")";
	}

	@Override
	public final int hashCode() {
		// Example: a product hash of 10, logged in, gives 10 * 31 + 1 = 311.
		return this.product.hashCode() * 31 + (this.isLoggedIn ? 1 : 0);
	}

	@Override
	public final boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof InteractiveEntry)) {
			return false;
		}
		InteractiveEntry interactiveEntry = (InteractiveEntry)object;
		return Intrinsics.areEqual(this.product, interactiveEntry.product) && this.isLoggedIn == interactiveEntry.isLoggedIn;
	}

	@Override
	public final boolean isActive() {
		return this.product.isPurchased() || this.product.isSubscribed() || this.product.isActivated();
	}

	public InteractiveEntry(Product.Interactive product, boolean isLoggedIn) {
		this.product = product;
		this.isLoggedIn = isLoggedIn;
	}

}
