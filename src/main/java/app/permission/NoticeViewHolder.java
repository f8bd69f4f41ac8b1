/*
 * Wraps the notice row and checks at construction that its ivNotice ImageView exists, so a layout
 * lacking it fails here rather than later; no reference to the image is kept.
 */
package app.permission;

import android.view.View;
import android.widget.ImageView;

import kr.co.sysavan.ssgamelib.R;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import kotlin.jvm.internal.Intrinsics;

public final class NoticeViewHolder extends ViewHolder {

    public NoticeViewHolder(View view) {
        super(view);
        View notice = view.findViewById(R.id.ivNotice);
        Intrinsics.checkNotNullExpressionValue(notice, "view.findViewById(R.id.ivNotice)");
        ImageView noticeImage = (ImageView) notice;
    }
}
