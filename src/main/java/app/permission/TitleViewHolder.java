/*
 * Wraps a section header view and keeps its ivTitle ImageView, which PermissionItemSection sets to
 * its header drawable; a layout without ivTitle throws at construction.
 */
package app.permission;

import android.view.View;
import android.widget.ImageView;

import kr.co.sysavan.ssgamelib.R;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import kotlin.jvm.internal.Intrinsics;

public final class TitleViewHolder extends ViewHolder {
    public final ImageView titleImage;

    public TitleViewHolder(View view) {
        super(view);
        View title = view.findViewById(R.id.ivTitle);
        Intrinsics.checkNotNullExpressionValue(title, "view.findViewById(R.id.ivTitle)");
        this.titleImage = (ImageView) title;
    }
}
