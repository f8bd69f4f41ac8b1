/*
 * Groups a shown event, the popup showing it and a coroutine scope whose context ends with
 * Dispatchers.IO, so coroutines started in it default to the IO dispatcher.
 */
package app.hint;

import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.CoroutineScope;

import app.patcher2.PatcherEvent;

import com.bumptech.glide.d_2;

import x8.s_2;

public final class PopupSession {
	
	public final PatcherEvent event;
	public final PopupController popup;
	public final CoroutineScope scope;

	public PopupSession(PatcherEvent patcherEvent, PopupController popup) {
		this.event = patcherEvent;
		this.popup = popup;
		CoroutineScope newScope = d_2.b(s_2.a()
				.plus(Dispatchers.getIO()));
		this.scope = newScope;
	}
}
