/*
 * Contract for a popup that shows a PatcherEvent, reports the user's choice to a handler and can
 * be dismissed.
 */
package app.hint;

import app.patcher2.PatcherEvent;

public interface PopupController {
	public abstract boolean show(PatcherEvent event, PopupResultHandler onPopupClosed);
	public abstract void dismiss();
}
