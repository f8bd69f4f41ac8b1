/*
 * Holds the product-list row: its RecyclerView, a ProductAdapter whose callback is an
 * ActionHandler built with 8 and this holder, and the about-differences text view. The purchase
 * callback takes the chosen ProductEntry. The about-differences callback takes no arguments.
 */
package app.membership2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import coroutine.state.ActionHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kr.co.sysavan.ssgamelib.R;

public final class ProductListViewHolder extends RecyclerView.ViewHolder {
	public final RecyclerView productList;
	public static final int DEFAULT_TYPE;
	public final Function0<Unit> onClickAboutDifferences;
	public final TextView aboutDifferencesMore;
	public final Function1<ProductEntry, Unit> onClickPurchase;
	public final ProductAdapter productAdapter;

	public ProductListViewHolder(View itemView, Function1<ProductEntry, Unit> onClickPurchase, Function0<Unit> onClickItemAboutDifferences) {
		super(itemView);
		this.onClickPurchase = onClickPurchase;
		this.onClickAboutDifferences = onClickItemAboutDifferences;
		this.productList = itemView.findViewById(R.id.product_item_list);
		this.productAdapter = new ProductAdapter(new ActionHandler(8, this));
		this.aboutDifferencesMore = itemView.findViewById(R.id.product_item_about_differences_more);
	}

	static {
		DEFAULT_TYPE = 0;
	}
}
