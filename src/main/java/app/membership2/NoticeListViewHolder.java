/*
 * Holds the notice-list row: its RecyclerView and a type-0 ItemAdapter. That adapter builds
 * NoticeViewHolder rows, and its per-row callback is an ActionHandler built with 7 and this
 * holder.
 */
package app.membership2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import coroutine.state.ActionHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kr.co.sysavan.ssgamelib.R;

public final class NoticeListViewHolder extends RecyclerView.ViewHolder {
	public final RecyclerView noticeList;
	public final Function1<String, Unit> onClickNotice;
	public final ItemAdapter adapter;

	public NoticeListViewHolder(View itemView, Function1<String, Unit> onClickNotice) {
		super(itemView);
		this.onClickNotice = onClickNotice;
		this.noticeList = itemView.findViewById(R.id.notice_item_list);
		this.adapter = new ItemAdapter(new ActionHandler(7, this), 0);
	}
}
