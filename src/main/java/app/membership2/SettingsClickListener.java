/*
 * Routes a settings-row click to one of the holder's seven actions, chosen by index.
 */
package app.membership2;

import android.view.View;

public final class SettingsClickListener implements View.OnClickListener {
	public final SettingsViewHolder owner;
	public final int index;

	@Override
	public final void onClick(View view) {
		// 0 is the hidden area, 1 contact, 2 restore, 3 brand service, 4 interactive service and 5
		// privacy. Any other value, including negatives, runs the open-source action.
		switch (this.index) {
		case 0: {
			this.owner.hiddenAction.invoke();
			break;
		}
		case 1: {
			this.owner.contactAction.invoke();
			break;
		}
		case 2: {
			this.owner.restoreAction.invoke();
			break;
		}
		case 3: {
			this.owner.brandServiceAction.invoke();
			break;
		}
		case 4: {
			this.owner.interactiveServiceAction.invoke();
			break;
		}
		case 5: {
			this.owner.privacyAction.invoke();
			break;
		}
		default: {
			this.owner.opensourceAction.invoke();
		}
		}
	}

	public SettingsClickListener(SettingsViewHolder settingsViewHolder, int n) {
		this.index = n;
		this.owner = settingsViewHolder;
	}
}
