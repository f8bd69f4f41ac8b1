/*
 * RecyclerView row holder keeping the row view, its product TextView and the click callback
 * supplied by the adapter.
 */
package subscription.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kr.co.sysavan.ssgamelib.R;

import x8.s_2;

import kotlin.jvm.functions.Function1;

public final class ProductViewHolder extends RecyclerView.ViewHolder {

    public static final int defaultViewType = 0;
    public final View view;

    public final TextView productView;

    public final Function1 clickListener;

    public ProductViewHolder(View view, Function1 onClick) {
        super(view);
        s_2.q(onClick, "onClick");
        this.view = view;
        this.clickListener = onClick;
        // Looked up once per holder; the row layout needs R.id.product as a TextView, or the cast
        // fails.
        View findViewById = view.findViewById(R.id.product);

        this.productView = (TextView) findViewById;
    }
}
