/*
 * Holds one permission row's root view and its imgItem ImageView, looked up once at construction
 * so binding only sets an image; a layout lacking imgItem fails immediately in the null check.
 */
package app.permission;

import android.view.View;
import android.widget.ImageView;

import kr.co.sysavan.ssgamelib.R;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import kotlin.jvm.internal.Intrinsics;

public final class ItemViewHolder extends ViewHolder {
    public final ImageView itemImage;
    public final View rootView;

    public ItemViewHolder(View view) {
        super(view);
        this.rootView = view;
        View item = view.findViewById(R.id.imgItem);
        Intrinsics.checkNotNullExpressionValue(item, "rootView.findViewById(R.id.imgItem)");
        this.itemImage = (ImageView) item;
    }
}
