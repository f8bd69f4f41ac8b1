package app.hint;

import android.app.Activity;

import f.g0_2;
import f.i_2;
import f.m_2;
import f.n_2;

import x8.s_2;

import app.patcher2.EventDialog;
import app.patcher2.PatcherEvent;

import app.settings.LogoutCancelListener;
import app.settings.LogoutConfirmListener;

import com.bumptech.glide.e_2;

public final class AlertPopup implements PopupController {

	public final Activity activity;
	public n_2 dialog;

	public AlertPopup(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean show(PatcherEvent event, PopupResultHandler onPopupClosed) {
		s_2.q(event, "event");
		EventDialog dialogData = event.dialog;

		m_2 builder = new m_2(activity);
		i_2 params = builder.a;
		// dialog message
		params.f = dialogData.message;
		builder.setTitle(dialogData.title);

		// Each button is added only when its label is non-empty, while the cancel listener below
		// is always set.
		String okBtn = dialogData.okBtn;
		if (okBtn.length() > 0) {
			LogoutConfirmListener okListener = new LogoutConfirmListener(onPopupClosed, 2);
			// positive button text and listener
			params.g = okBtn;
			params.h = okListener;
		}
		String closeBtn = dialogData.closeBtn;
		if (closeBtn.length() > 0) {
			LogoutConfirmListener closeListener = new LogoutConfirmListener(onPopupClosed, 3);
			// negative button text and listener
			params.i = closeBtn;
			params.j = closeListener;
		}
		// cancel listener
		params.l = new LogoutCancelListener(onPopupClosed, 1);

		n_2 alertDialog = builder.create();
		
		e_2.v(alertDialog, activity);
		this.dialog = alertDialog;
		// This implementation always reports the dialog as shown.
		return true;
	}

	@Override
	public final void dismiss() {
		// The dialog is null until show has run, so an earlier dismiss does nothing.
		g0_2 alertDialog = this.dialog;
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
	}
}
