/*
 * A one-row section that shows a static image layout, either the notice or the option description,
 * chosen by the viewType passed at construction; the same viewType later picks the view holder.
 */
package app.permission;

import android.view.View;

import kr.co.sysavan.ssgamelib.R;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import sections.Section;
import sections.SectionParameters;

public final class NoticeSection extends Section {
    public final int viewType;

    public NoticeSection(PermissionDialog permissionDialog, final int viewType) {
        // viewType 1 selects the option-description layout and every other value the notice
        // layout.
        super(new SectionParameters(new SectionParameters(viewType != 1 ? kr.co.sysavan.ssgamelib.R.layout.sspermission_notice : kr.co.sysavan.ssgamelib.R.layout.sspermission_option_description), 0));
        this.viewType = viewType;
    }

    @Override
    public final int getItemCount() {
        return 1;
    }

    @Override
    public final ViewHolder createItemViewHolder(View view) {
        // 0 maps to NoticeViewHolder and every other value to OptionDescViewHolder, matching the
        // layouts chosen for 0 and 1.
        switch (viewType) {
            case 0:
                return new NoticeViewHolder(view);
            default:
                return new OptionDescViewHolder(view);
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        switch (viewType) {
            case 0:
                NoticeViewHolder noticeViewHolder = (NoticeViewHolder) holder;
                break;
            default:
                OptionDescViewHolder optionDescViewHolder = (OptionDescViewHolder) holder;
                break;
        }
    }
}
