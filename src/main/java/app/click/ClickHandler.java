package app.click;

import android.view.View;

import app.membership2.NoticeViewHolder;

/**
 * A notice row's toggle (kind 4): a tap shows the notice's text, or hides it when it shows, and
 * turns the row's arrow to match.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final NoticeViewHolder holder;

    public ClickHandler(int kind, NoticeViewHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        boolean open = holder.descriptionText.getVisibility() != View.VISIBLE;
        holder.descriptionText.setVisibility(open ? View.VISIBLE : View.GONE);
        holder.narrowIcon.setRotation(open ? 180f : 0f);
    }
}
