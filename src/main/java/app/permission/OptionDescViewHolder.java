/*
 * Wraps the option-description row and checks at construction that the ivOptionDesc ImageView
 * exists, throwing if the layout lacks it; the view is not stored for later binding.
 */
package app.permission;

import android.view.View;
import android.widget.ImageView;

import kr.co.sysavan.ssgamelib.R;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import kotlin.jvm.internal.Intrinsics;

public final class OptionDescViewHolder extends ViewHolder {

    public OptionDescViewHolder(View view) {
        super(view);
        View optionDesc = view.findViewById(R.id.ivOptionDesc);
        Intrinsics.checkNotNullExpressionValue(optionDesc, "view.findViewById(R.id.ivOptionDesc)");
        ImageView optionDescImage = (ImageView) optionDesc;
    }
}
