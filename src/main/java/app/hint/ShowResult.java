/*
 * Value object pairing a PatcherEvent with whether its OK button was clicked. Equality and the
 * hash use both fields.
 */
package app.hint;

import app.patcher2.PatcherEvent;

import x8.s_2;

public final class ShowResult {

	public final PatcherEvent event;
	public final boolean okBtnClicked;

	public ShowResult(PatcherEvent event, boolean okBtnClicked) {
		s_2.q(event, "event");
		this.event = event;
		this.okBtnClicked = okBtnClicked;
	}

	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ShowResult)) {
			return false;
		}
		ShowResult showResult = (ShowResult) obj;
		return s_2.c(this.event, showResult.event) && this.okBtnClicked == showResult.okBtnClicked;
	}

	public final int hashCode() {
		// For example, an event hash of 10 gives 310, then 311 when clicked.
		int eventHash = this.event.hashCode() * 31;
		boolean clicked = this.okBtnClicked;
		int clickedHash = clicked ? 1 : 0;
		if (clickedHash != 0) {
			clickedHash = 1;
		}
		return eventHash + clickedHash;
	}

	public final String toString() {
		return "ShowResult(event=" + this.event + ", okBtnClicked=" + this.okBtnClicked + ")";
	}
}
