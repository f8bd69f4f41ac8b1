/*
 * Shows a PatcherEvent's dialog text as an AlertDialog on the given activity and reports the
 * outcome to a PopupResultHandler. OK passes TRUE, while the close button and cancelling both pass
 * FALSE.
 */
package app.hint;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import x8.s_2;

import app.patcher2.EventDialog;
import app.patcher2.PatcherEvent;


import com.bumptech.glide.e_2;

public final class AlertPopup implements PopupController {

	public final Activity activity;
	/**
	 * Null until show runs, and each show replaces it, so dismiss reaches only the latest dialog.
	 */
	public AlertDialog dialog;

	public AlertPopup(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean show(PatcherEvent event, PopupResultHandler onPopupClosed) {
		s_2.q(event, "event");
		EventDialog dialogData = event.dialog;

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// dialog message
		builder.setMessage(dialogData.message);
		builder.setTitle(dialogData.title);

		String okBtn = dialogData.okBtn;
		// An empty label leaves that button out. With both labels empty, the dialog can only be
		// cancelled.
		if (okBtn.length() > 0) {
			android.content.DialogInterface.OnClickListener okListener = (d, w) -> onPopupClosed.invoke(Boolean.TRUE);
			// positive button text and listener
			builder.setPositiveButton(okBtn, okListener);
		}
		String closeBtn = dialogData.closeBtn;
		if (closeBtn.length() > 0) {
			android.content.DialogInterface.OnClickListener closeListener = (d, w) -> onPopupClosed.invoke(Boolean.FALSE);
			// negative button text and listener
			builder.setNegativeButton(closeBtn, closeListener);
		}
		// cancel listener
		builder.setOnCancelListener(d -> onPopupClosed.invoke(Boolean.FALSE));

		AlertDialog alertDialog = builder.create();
		
		e_2.v(alertDialog, activity);
		this.dialog = alertDialog;
		// Always reports that the dialog was shown.
		return true;
	}

	@Override
	public final void dismiss() {
		AlertDialog alertDialog = this.dialog;
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
	}
}
