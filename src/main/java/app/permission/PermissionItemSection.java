/*
 * A RecyclerView section with one header image and one row per permission that has artwork
 * configured. The constructor resolves, for each permission, a string resource whose name is built
 * from the permission and "_IMAGE"; its text is kept and later used as a drawable name when a row
 * is bound. The header image comes from the drawable id passed in.
 */
package app.permission;

import android.view.View;

import com.google.android.gms.internal.measurement.o3_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kr.co.sysavan.ssgamelib.R;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import kotlin.jvm.internal.Intrinsics;
import sections.Section;
import sections.SectionParameters;

public final class PermissionItemSection extends Section {
    public final PermissionDialog dialog;


    public final int headerImageRes;

    /**
     * Holds string values, not resource ids; row position indexes this list directly.
     */
    public final ArrayList messages;

    /**
     * Collects the image names of the given permissions that have an "_IMAGE" string resource.
     */
    public PermissionItemSection(final PermissionDialog permissionDialog, int headerImageRes, List<String> list) {
        // Parameters come from a static helper because nothing may run before the super call.
        super(new SectionParameters(itemParameters(), 0));
        this.dialog = permissionDialog;
        this.headerImageRes = headerImageRes;

        ArrayList arrayList = new ArrayList();
        this.messages = arrayList;
        Intrinsics.checkNotNull(list);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            int identifier = permissionDialog.params.activity.getResources()
                    .getIdentifier(o3_2.h((String) it.next(), "_IMAGE"), "string", permissionDialog.params.activity.getPackageName());
            // Zero means no such string resource, and that permission gets no row; three
            // permissions with one missing resource give two rows.
            if (identifier != 0) {
                String string = permissionDialog.params.activity.getString(identifier);
                Intrinsics.checkNotNullExpressionValue(string, "param.activity.getString(imageResId)");
                arrayList.add(string);
            }
        }
    }

    private static SectionParameters itemParameters() {
        SectionParameters parameters = new SectionParameters(kr.co.sysavan.ssgamelib.R.layout.sspermission_item);
        // Setting the header layout gives the section a header, which bindHeaderViewHolder fills.
        parameters.headerResourceId = kr.co.sysavan.ssgamelib.R.layout.sspermission_header;
        return parameters;
    }


    /**
     * Returns the number of items in the section.
     *
     * @return The number of items in the section.
     */
    @Override
    public final int getItemCount() {
        return this.messages.size();
    }

    @Override
    public final ViewHolder createHeaderViewHolder(View view) {
        return new TitleViewHolder(view);
    }

    @Override
    public final ViewHolder createItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public final void bindHeaderViewHolder(ViewHolder holder) {
        ((TitleViewHolder) holder).titleImage.setImageResource(this.headerImageRes);
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        PermissionDialog permissionDialog = this.dialog;
        // The stored string is looked up as a drawable name in the activity's package on every
        // bind.
        itemViewHolder.itemImage.setImageResource(permissionDialog.params.activity.getResources().getIdentifier((String) this.messages.get(position), "drawable", permissionDialog.params.activity.getPackageName()));
    }
}
