/*
 * Routes a row click to one of four handlers chosen by type. For types 0, 1 and 2, first is a view
 * holder and second is the bound item, which is passed to that holder's callback. Any other type
 * treats first as a URL string and second as the clicked view.
 */
package app.membership2;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.internal.ads.xi;

import app.membership3.DeleteItem;
import app.membership3.DeleteItemViewHolder;

import subscription.ui.ProductItem;
import subscription.ui.ProductViewHolder;

public final class DispatchClickListener implements View.OnClickListener {
	public final Object second;
	public final Object first;
	public final int type;

	@Override
	public final void onClick(View view) {
		// Each cast throws ClassCastException if first and second do not match the type given to
		// the constructor.
		switch (this.type) {
		case 0: {
			ProductItemViewHolder productItemViewHolder = (ProductItemViewHolder)this.first;
			ProductEntry item = (ProductEntry)this.second;
			productItemViewHolder.onClickProduct.invoke(item);
			break;
		}
		case 1: {
			DeleteItemViewHolder deleteItemViewHolder = (DeleteItemViewHolder)this.first;
			DeleteItem deleteItem = (DeleteItem)this.second;
			deleteItemViewHolder.clickHandler.invoke(deleteItem);
			break;
		}
		case 2: {
			ProductViewHolder productViewHolder = (ProductViewHolder)this.first;
			ProductItem productItem = (ProductItem)this.second;
			productViewHolder.clickListener.invoke(productItem);
			break;
		}
		default: {
			// Opens the url from the activity of the given view
			String string = (String)this.first;
			View target = (View)this.second;
			Context context = target.getContext();
			// If the view's context is not an Activity, for example a wrapper context, null is
			// passed on.
			Activity activity = context instanceof Activity ? (Activity)context : null;
			xi.u(activity, string);
		}
		}
	}

	/**
	 * Arguments are type, first, second. ItemAdapter uses type 1 for delete rows and type 2 for
	 * legacy product rows.
	 */
	public DispatchClickListener(int n, Object object, Object object2) {
		this.type = n;
		this.first = object;
		this.second = object2;
	}
}
