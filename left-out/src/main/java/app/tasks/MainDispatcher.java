/*
 * Holds a process-wide default instance, built once at class load from a SettingsBuilder. The
 * builder's mapper and looper are filled with defaults first.
 */
package app.tasks;

import android.os.Looper;

import app.api.SettingsBuilder;

public final class MainDispatcher {
    public static final MainDispatcher DEFAULT;

    static {
        SettingsBuilder builder = new SettingsBuilder(28, 0);
        // Each default applies only when the builder field is null, so values the builder already
        // holds are kept.
        if (((com.google.gson.internal.d_2) builder.mapper) == null) {
            builder.mapper = new com.google.gson.internal.d_2(23);
        }
        if (((Looper) builder.looper) == null) {
            builder.looper = Looper.getMainLooper();
        }
        // Only the mapper is stored; the looper passed here is not kept.
        DEFAULT = new MainDispatcher((com.google.gson.internal.d_2) builder.mapper, (Looper) builder.looper);
    }

    public final com.google.gson.internal.d_2 executor;

    public MainDispatcher(com.google.gson.internal.d_2 executor, Looper looper) {
        this.executor = executor;
    }
}
