/*
 * Handles clicks on a notice row's title or arrow. If the description is not VISIBLE, it first
 * reports the notice id. It then hands the click to the holder's shared ClickHandler.
 */
package app.membership2;

import android.view.View;

import kr.co.sysavan.pinkfongid.membership.data.Notice;

public final class NoticeClickListener implements View.OnClickListener {
	public final Notice notice;
	public final NoticeViewHolder holder;
	public final int index;

	@Override
	public final void onClick(View view) {
		switch (this.index) {
		case 0: {
			// Visibility is checked before the ClickHandler runs, so the id is reported only on a
			// click that finds the description GONE or INVISIBLE. For example, id 42 is sent as
			// "42".
			if (this.holder.descriptionText.getVisibility() != View.VISIBLE) {
				String noticeId = String.valueOf(this.notice.getId());
				this.holder.onClickNotice.invoke(noticeId);
			}
			this.holder.clickListener.onClick(view);
			break;
		}
		default: {
			if (this.holder.descriptionText.getVisibility() != View.VISIBLE) {
				String noticeId = String.valueOf(this.notice.getId());
				this.holder.onClickNotice.invoke(noticeId);
			}
			this.holder.clickListener.onClick(view);
			break;
		}
		}
	}

	public NoticeClickListener(NoticeViewHolder noticeViewHolder, Notice notice, int n) {
		this.index = n;
		this.holder = noticeViewHolder;
		this.notice = notice;
	}
}
