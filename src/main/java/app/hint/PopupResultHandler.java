/*
 * Handles a popup's Boolean outcome. On OK it starts the event counter update, logs the click and
 * may open the event's link, and on close it logs that instead. In both cases it forwards the same
 * Boolean to onPopupClosed.
 */
package app.hint;

import android.net.Uri;

import x8.s_2;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import app.weblog.WebLogSender;


import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;

public final class PopupResultHandler extends Lambda implements Function1 {

	public final PopupSession session;
	public final boolean openUri;
	public final Function1 onPopupClosed;

	public PopupResultHandler(PopupSession popupSession, boolean openUri, Function1 onPopupClosed) {
		super(1);
		this.session = popupSession;
		this.openUri = openUri;
		this.onPopupClosed = onPopupClosed;
	}

	@Override
	public final Object invoke(Object obj) {
		boolean okClicked = ((Boolean) obj).booleanValue();
		PopupSession popupSession = this.session;
		// OK: update the event's counters, log the click and optionally open the event's link
		if (okClicked) {
			EventCounterUpdate task = new EventCounterUpdate(popupSession.event, 
					false, true);
			e_2.n(popupSession.scope, null, (s, c) -> task.run((kotlin.coroutines.Continuation) c), 3);

			WebLogSender sender = WebLogSender.INSTANCE;
			// OK sends two log entries: patcher_event with button ok, then patcher_event_ok with
			// the link type.
			WebLogSender.logEventBlock("patcher_event", new EventParamsMapper(popupSession, 0));

			WebLogSender sender2 = WebLogSender.INSTANCE;
			WebLogSender.logEventBlock("patcher_event_ok", new EventParamsMapper(popupSession, 1));
			if (this.openUri) {
				// Any failure parsing or opening the referrer link is caught and passed to d_2.k,
				// so the onPopupClosed call below still happens.
				try {
					Uri uri = Uri.parse(popupSession.event.buildReferrerUrl());
					s_2.p(uri, "parse(this)");
					d_2.x(uri, null, false, 7);
				}
				catch (Throwable th) {
					d_2.k(th);
				}
			}
		} else {
			WebLogSender sender3 = WebLogSender.INSTANCE;
			WebLogSender.logEventBlock("patcher_event", new EventParamsMapper(popupSession, 2));
		}
		this.onPopupClosed.invoke(Boolean.valueOf(okClicked));
		return Unit.INSTANCE;
	}
}
