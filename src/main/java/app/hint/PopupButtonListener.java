/*
 * Click listener for the tooltip overlay's buttons that closes the overlay and reports the result
 * through the popup-closed callback.
 */
package app.hint;

import android.view.View;

import x8.s_2;

import kotlin.jvm.functions.Function1;

/**
 * Kind 0 reports a click on the OK button, any other kind a click on the close button.
 */
public final class PopupButtonListener implements View.OnClickListener {

	public final int kind;
	public final Function1 onPopupClosed;
	public final TooltipOverlay popup;

	/**
	 * onPopupClosed is stored only as a Function1 and called with a Boolean.
	 */
	public PopupButtonListener(TooltipOverlay popup, PopupResultHandler onPopupClosed, int kind) {
		this.kind = kind;
		this.popup = popup;
		this.onPopupClosed = onPopupClosed;
	}

	@Override
	public final void onClick(View view) {
		switch (this.kind) {
			case 0:
				TooltipOverlay tooltipOverlay = this.popup;
				s_2.q(tooltipOverlay, "this$0");
				Function1 closedCallback = this.onPopupClosed;
				s_2.q(closedCallback, "$onPopupClosed");
				// The overlay is dismissed before the callback runs, so the callback sees it
				// already closed. The close branch below keeps the same order with FALSE.
				tooltipOverlay.dismiss();
				closedCallback.invoke(Boolean.TRUE);
				break;
			default:
				TooltipOverlay tooltipOverlay2 = this.popup;
				s_2.q(tooltipOverlay2, "this$0");
				Function1 closedCallback2 = this.onPopupClosed;
				s_2.q(closedCallback2, "$onPopupClosed");
				tooltipOverlay2.dismiss();
				closedCallback2.invoke(Boolean.FALSE);
				break;
		}
	}
}
