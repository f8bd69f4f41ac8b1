/*
 * Lays out sections one after another in a single list, finding each position by walking the
 * sections and subtracting their row counts until one holds it. Example: a section with a header
 * and two items, then one with four items and no header, gives seven rows; position 4 falls in the
 * second section at offset 1, so its view type is 3.
 */
package sections;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over sections, in the order added. The view type is the section's index
 * times two, plus one for an item row (0 for its header).
 */
public class SectionedAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final List<Section> sections = new ArrayList<>();

    public void addSection(Section section) {
        sections.add(section);
        // Rebinds the whole list, since every later position may shift.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections) {
            count += section.rowCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            if (position < section.rowCount()) {
                // Offset 0 of a section with a header is that header (even type); any other offset
                // is an item (odd type).
                return i * 2 + (section.hasHeader() && position == 0 ? 0 : 1);
            }
            position -= section.rowCount();
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Halving the view type gives back the section index, and the remainder tells a header
        // from an item.
        Section section = sections.get(viewType / 2);
        boolean header = viewType % 2 == 0;
        View view = LayoutInflater.from(parent.getContext()).inflate(
                header ? section.parameters.headerResourceId : section.parameters.itemResourceId, parent, false);
        return header ? section.createHeaderViewHolder(view) : section.createItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        for (Section section : sections) {
            if (position < section.rowCount()) {
                if (section.hasHeader() && position == 0) {
                    section.bindHeaderViewHolder(holder);
                } else {
                    // Subtracting the header's row numbers the items from 0.
                    section.onBindViewHolder(holder, position - (section.hasHeader() ? 1 : 0));
                }
                return;
            }
            position -= section.rowCount();
        }
    }
}
