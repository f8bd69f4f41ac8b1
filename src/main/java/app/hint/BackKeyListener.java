/*
 * Key listener for the tooltip overlay that closes it on the back key and reports FALSE, the same
 * result as its close button.
 */
package app.hint;

import android.view.KeyEvent;
import android.view.View;

import x8.s_2;

import kotlin.jvm.functions.Function1;

public final class BackKeyListener implements View.OnKeyListener {

	public final TooltipOverlay popup;
	public final Function1 onPopupClosed;

	public BackKeyListener(TooltipOverlay popup, PopupResultHandler onPopupClosed) {
		this.popup = popup;
		this.onPopupClosed = onPopupClosed;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		TooltipOverlay tooltipOverlay = this.popup;
		s_2.q(tooltipOverlay, "this$0");
		Function1 closedCallback = this.onPopupClosed;
		s_2.q(closedCallback, "$onPopupClosed");
		// key code 4 is the back key; the popup closes when the key is released (action 1)
		if (keyCode != 4) {
			return false;
		}
		if (keyEvent.getAction() == 1) {
			tooltipOverlay.dismiss();
			closedCallback.invoke(Boolean.FALSE);
		}
		// Both press and release of back are consumed, so only the release closes the overlay and
		// neither event goes further. Other keys return false and are left to other handlers.
		return true;
	}
}
