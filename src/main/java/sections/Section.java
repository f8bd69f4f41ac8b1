package sections;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/** One section of a SectionedAdapter: an optional header row, then getItemCount() item rows. */
public abstract class Section {
    public final SectionParameters parameters;

    public Section(SectionParameters parameters) {
        this.parameters = parameters;
    }

    public final boolean hasHeader() {
        return parameters.headerResourceId != 0;
    }

    /** Rows this section takes in the list, its header included. */
    public final int rowCount() {
        return getItemCount() + (hasHeader() ? 1 : 0);
    }

    public abstract int getItemCount();

    public abstract ViewHolder createItemViewHolder(View view);

    public abstract void onBindViewHolder(ViewHolder holder, int position);

    public ViewHolder createHeaderViewHolder(View view) {
        throw new UnsupportedOperationException("createHeaderViewHolder");
    }

    public void bindHeaderViewHolder(ViewHolder holder) {
    }
}
