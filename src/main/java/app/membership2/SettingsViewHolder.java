/*
 * Holds the settings row: seven no-argument actions and the views they belong to, looked up by id.
 * SettingsClickListener invokes the actions by index 0-6 in constructor order. The constructor
 * order and those indexes must therefore stay aligned.
 */
package app.membership2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kr.co.sysavan.ssgamelib.R;

public final class SettingsViewHolder extends RecyclerView.ViewHolder {
	public final ImageView restoreIcon;
	public final Function0<Unit> contactAction;
	public final Function0<Unit> interactiveServiceAction;
	public final TextView interactiveServiceText;
	public final View divider;
	public final Function0<Unit> brandServiceAction;
	public final Function0<Unit> hiddenAction;
	public final TextView privacyText;
	public final Function0<Unit> opensourceAction;
	public final TextView brandServiceText;
	public final View hiddenArea;
	public final ImageView contactIcon;
	public final Function0<Unit> privacyAction;
	public final Function0<Unit> restoreAction;
	public final TextView opensourceText;

	/**
	 * Parameter order is hidden, contact, restore, brand service, interactive service, privacy,
	 * open source. All seven share the type Function0, so swapping two still compiles but wires
	 * the wrong entry.
	 */
	public SettingsViewHolder(View itemView, Function0<Unit> onClickHidden, Function0<Unit> onClickContact, Function0<Unit> onClickRestore, Function0<Unit> onClickBrandService, Function0<Unit> onClickInteractiveService, Function0<Unit> onClickPrivacy, Function0<Unit> onClickOpensource) {
		super(itemView);
		this.hiddenAction = onClickHidden;
		this.contactAction = onClickContact;
		this.restoreAction = onClickRestore;
		this.brandServiceAction = onClickBrandService;
		this.interactiveServiceAction = onClickInteractiveService;
		this.privacyAction = onClickPrivacy;
		this.opensourceAction = onClickOpensource;
		// Contact and restore are ImageViews; the service, privacy and open-source entries are
		// TextViews; the hidden area and divider are plain Views. All are found once here, and
		// this class never reassigns them.
		this.hiddenArea = itemView.findViewById(R.id.hidden_area);
		this.contactIcon = itemView.findViewById(R.id.contact);
		this.restoreIcon = itemView.findViewById(R.id.restore);
		this.brandServiceText = itemView.findViewById(R.id.pinkfong_service);
		this.interactiveServiceText = itemView.findViewById(R.id.interactive_service);
		this.privacyText = itemView.findViewById(R.id.privacy);
		this.divider = itemView.findViewById(R.id.divider_3);
		this.opensourceText = itemView.findViewById(R.id.opensource);
	}
}
