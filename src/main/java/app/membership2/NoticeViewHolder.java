/*
 * Holds one notice row's views, looked up by id, plus the notice-id callback and a single
 * ClickHandler built with 4 and this holder. NoticeClickListener uses both: the title and the
 * arrow share that one ClickHandler, and onClickNotice receives the notice id as a string.
 */
package app.membership2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.click.ClickHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kr.co.sysavan.ssgamelib.R;

public final class NoticeViewHolder extends RecyclerView.ViewHolder {
	public final TextView descriptionText;
	public final ImageView narrowIcon;
	public final ClickHandler clickListener;
	public final TextView titleText;
	public final ConstraintLayout itemLayout;
	public final Function1<String, Unit> onClickNotice;
	public static final int DEFAULT_TYPE;

	public NoticeViewHolder(View itemView, Function1<String, Unit> onClickNotice) {
		super(itemView);
		this.onClickNotice = onClickNotice;
		this.itemLayout = itemView.findViewById(R.id.notice_item);
		this.titleText = itemView.findViewById(R.id.notice_title);
		this.descriptionText = itemView.findViewById(R.id.notice_description);
		this.narrowIcon = itemView.findViewById(R.id.notice_narrow);
		// This one instance serves both the title and arrow listeners, so both act on the same row
		// state.
		this.clickListener = new ClickHandler(4, this);
	}

	static {
		DEFAULT_TYPE = 0;
	}
}
