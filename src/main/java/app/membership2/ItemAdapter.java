/*
 * One RecyclerView adapter that serves four row kinds chosen by type: 0 notices, 1
 * delete-candidate items, 2 legacy product items, and 3 (or any other value) full-size image
 * pages. The type decides both the holder built in onCreateViewHolder and the casts in
 * onBindViewHolder. dependency carries the click callback for kinds 0-2, or the Fragment for
 * images. The items reference is fixed at construction, so its contents change only by mutating
 * that list and then notifying the adapter.
 */
package app.membership2;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.membership3.DeleteItem;
import app.membership3.DeleteItemViewHolder;
import app.membership3.ImagePageHolder;
import app.membership3.LoadImageCoroutine;

import androidx.core.text.HtmlCompat;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kr.co.sysavan.pinkfongid.membership.data.ImageUrl;
import kr.co.sysavan.pinkfongid.membership.data.Notice;
import kr.co.sysavan.ssgamelib.R;

import subscription.ui.ProductItem;
import subscription.ui.ProductViewHolder;

public final class ItemAdapter extends RecyclerView.Adapter {
	/**
	 * Row kind, set once. It does not vary with RecyclerView's per-position view type.
	 */
	public final int type;
	public final List items;
	// Click callback for types 0-2, fragment for type 3
	public final Object dependency;

	public ItemAdapter(List items, Fragment fragment) {
		this.type = 3;
		this.items = items;
		this.dependency = fragment;
	}

	@Override
	public final int getItemCount() {
		// Every branch returns the list size, so the count never depends on type.
		switch (this.type) {
		case 0: {
			return this.items.size();
		}
		case 3: {
			return this.items.size();
		}
		case 2: {
			return this.items.size();
		}
		case 1: {
			return this.items.size();
		}
		}
		return this.items.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int n) {
		switch (this.type) {
		case 0: {
			// notices
			NoticeViewHolder noticeViewHolder = (NoticeViewHolder)holder;
			Notice notice = (Notice)this.items.get(n);
			noticeViewHolder.titleText.setText(notice.getTitle());
			// Title and arrow get separate listeners (index 0 and 1), but both run the same logic
			// in NoticeClickListener.
			noticeViewHolder.titleText.setOnClickListener(new NoticeClickListener(noticeViewHolder, notice, 0));
			noticeViewHolder.narrowIcon.setOnClickListener(new NoticeClickListener(noticeViewHolder, notice, 1));
			// Below API 24 the single-argument Html.fromHtml is used. From 24 on, HtmlCompat's
			// legacy mode separates block-level elements with blank lines.
			Spanned spanned = Build.VERSION.SDK_INT < 24 ? Html.fromHtml(notice.getDescription()) : HtmlCompat.fromHtml(notice.getDescription(), HtmlCompat.FROM_HTML_MODE_LEGACY);
			noticeViewHolder.descriptionText.setText(spanned);
			break;
		}
		case 1: {
			// items for deletion
			DeleteItemViewHolder deleteItemViewHolder = (DeleteItemViewHolder)holder;
			DeleteItem deleteItem = (DeleteItem)this.items.get(n);
			deleteItemViewHolder.titleText.setText(deleteItem.title);
			// The label depends on two flags: bound and owned gives the first text, bound but not
			// owned the second, and not bound the third.
			deleteItemViewHolder.descriptionText.setText(deleteItem.bound ? (deleteItem.owned ? "\uC18C\uC720\uB428" : "\uD0C0PID\uC5D0 \uBC14\uC778\uB529\uB428") : "\uAD6C\uB9E4\uC548\uB428");
			deleteItemViewHolder.itemView.setOnClickListener(new DispatchClickListener(1, deleteItemViewHolder, deleteItem));
			break;
		}
		case 2: {
			// legacy items
			ProductViewHolder productViewHolder = (ProductViewHolder)holder;
			ProductItem productItem = (ProductItem)this.items.get(n);
			productViewHolder.productView.setText(productItem.product);
			productViewHolder.itemView.setOnClickListener(new DispatchClickListener(2, productViewHolder, productItem));
			break;
		}
		default: {
			// images
			ImagePageHolder imagePageHolder = (ImagePageHolder)holder;
			ImageUrl imageUrl = (ImageUrl)this.items.get(n);
			// LoadImageCoroutine receives the holder and URL. Holders whose view is not an
			// ImageView are left unbound.
			if (imagePageHolder.imageView instanceof ImageView) {
				com.bumptech.glide.e_2.n(com.bumptech.glide.e_2.i(imagePageHolder.fragment), null, new LoadImageCoroutine(imagePageHolder, imageUrl, null), 3);
			}
		}
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int n) {
		// The view type n is ignored, so this.type alone picks the holder and each adapter
		// produces one row kind.
		switch (this.type) {
		case 0: {
			LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
			// attachToRoot is false because RecyclerView adds the row itself; a row that already
			// has a parent would throw when added.
			View view = layoutInflater.inflate(R.layout.content_notice_item_view, parent, false);
			// dependency must be a Function1 here. The Fragment constructor sets type 3, so it
			// never reaches this branch.
			return new NoticeViewHolder(view, (Function1)this.dependency);
		}
		case 1: {
			LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
			View view = layoutInflater.inflate(R.layout.content_nc_item_for_delete, parent, false);
			return new DeleteItemViewHolder(view, (Function1)this.dependency);
		}
		case 2: {
			LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
			View view = layoutInflater.inflate(R.layout.content_legacy_item_for_ptv, parent, false);
			return new ProductViewHolder(view, (Function1)this.dependency);
		}
		default: {
			Context context = parent.getContext();
			ImageView imageView = new ImageView(context);
			// -1 is MATCH_PARENT in both directions. FIT_XY stretches the image to fill the page
			// without keeping its aspect ratio.
			imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// This cast fails if the callback constructor was given a type outside 0-2.
			return new ImagePageHolder(imageView, (Fragment)this.dependency);
		}
		}
	}

	/**
	 * Every type starts with a new empty list and stores the callback as dependency. Types other
	 * than 1 and 2 also call notifyDataSetChanged.
	 */
	public ItemAdapter(Function1 callback, int type) {
		this.type = type;
		if (type != 1) {
			if (type != 2) {
				this.dependency = callback;
				ArrayList list = new ArrayList<>();
				this.items = list;
				if (!list.isEmpty()) {
					list.clear();
				}
				notifyDataSetChanged();
				return;
			}
			this.dependency = callback;
			this.items = new ArrayList<>();
			return;
		}
		this.dependency = callback;
		this.items = new ArrayList<>();
	}

}
