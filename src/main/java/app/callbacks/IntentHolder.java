package app.callbacks;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Keeps an intent together with an event hub created per holder.
 */
public final class IntentHolder {
    public final TaskCompletionSource hub = new TaskCompletionSource();
    public final Intent intent;

    public IntentHolder(Intent intent) {
        this.intent = intent;
    }
}
