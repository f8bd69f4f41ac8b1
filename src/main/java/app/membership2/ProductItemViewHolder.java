package app.membership2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

/** A product row whose tap hands its entry to onClickProduct (DispatchClickListener kind 0). */
public final class ProductItemViewHolder extends RecyclerView.ViewHolder {
    public final Function1 onClickProduct;

    public ProductItemViewHolder(View view, Function1 onClickProduct) {
        super(view);
        this.onClickProduct = onClickProduct;
    }
}
