package app.callbacks;

import android.content.Intent;

import tasks.Event;

/**
 * Keeps an intent together with an event hub created per holder.
 */
public final class IntentHolder {
    public final Event hub = new Event();
    public final Intent intent;

    public IntentHolder(Intent intent) {
        this.intent = intent;
    }
}
