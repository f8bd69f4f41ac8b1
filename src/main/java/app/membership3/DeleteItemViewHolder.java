package app.membership3;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

import kr.co.sysavan.ssgamelib.R;

/** A row of the hidden screen's owned-item list; a tap hands its item to clickHandler. */
public final class DeleteItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;
    public final TextView descriptionText;
    public final Function1 clickHandler;

    public DeleteItemViewHolder(View view, Function1 clickHandler) {
        super(view);
        this.clickHandler = clickHandler;
        this.titleText = view.findViewById(R.id.nc_item_title);
        this.descriptionText = view.findViewById(R.id.nc_item_description);
    }
}
