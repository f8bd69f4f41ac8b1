/*
 * Holds one banner row for a RecyclerView. It keeps the row's banner layout, looked up by id in
 * the item view, and a no-argument click callback supplied by whoever creates the row.
 */
package app.membership2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kr.co.sysavan.ssgamelib.R;

public final class BannerViewHolder extends RecyclerView.ViewHolder {
	public final LinearLayout bannerView;
	public static final int DEFAULT_TYPE;
	public final Function0<Unit> onClickBanner;

	public BannerViewHolder(View itemView, Function0<Unit> onClickBanner) {
		super(itemView);
		this.onClickBanner = onClickBanner;
		this.bannerView = itemView.findViewById(R.id.banner_view);
	}

	static {
		DEFAULT_TYPE = 0;
	}
}
