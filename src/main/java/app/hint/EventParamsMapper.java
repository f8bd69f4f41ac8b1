/*
 * PopupResultHandler passes this lambda to WebLogSender.logEventBlock. Each kind writes the
 * session's event_id plus one more field, and invoke returns Unit.
 */
package app.hint;

import java.util.Map;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import x8.s_2;

import kotlin.jvm.functions.Function1;

import app.patcher2.PatcherEvent;

/**
 * Kinds 0 to 2 fill the parameters of a logged popup event; any other kind dismisses the popup on failure.
 */
public final class EventParamsMapper extends Lambda implements Function1 {

	public final int kind;
	public final PopupSession session;

	public EventParamsMapper(PopupSession popupSession, int kind) {
		super(1);
		this.kind = kind;
		this.session = popupSession;
	}

	/**
	 * Kind 0 adds button ok and kind 1 adds type. Kind 2 reaches the default branch and adds
	 * button close, since invoke calls this method only for kinds 0 to 2.
	 */
	public final void putEventParams(Map map) {
		switch (this.kind) {
			case 0:
				s_2.q(map, "$this$logEvent");
				PopupSession popupSession = this.session;
				map.put("event_id", popupSession.event.eventId);
				map.put("button", "ok");
				break;
			case 1:
				s_2.q(map, "$this$logEvent");
				PopupSession popupSession2 = this.session;
				map.put("event_id", popupSession2.event.eventId);
				PatcherEvent patcherEvent = popupSession2.event;
				// The value is "scheme" when s_2.c holds for the event's url and
				// conditionCheckScheme, otherwise "url".
				map.put("type", s_2.c(patcherEvent.url, patcherEvent.conditionCheckScheme) ? "scheme" : "url");
				break;
			default:
				s_2.q(map, "$this$logEvent");
				PopupSession popupSession3 = this.session;
				map.put("event_id", popupSession3.event.eventId);
				map.put("button", "close");
				break;
		}
	}

	@Override
	public final Object invoke(Object obj) {
		PopupController popup;
		Unit unit = Unit.INSTANCE;
		switch (this.kind) {
			case 0:
				putEventParams((Map) obj);
				return unit;
			case 1:
				putEventParams((Map) obj);
				return unit;
			case 2:
				putEventParams((Map) obj);
				return unit;
			default:
				popup = this.session.popup;
				popup.dismiss();
				return unit;
		}
	}
}
