/*
 * Unsupported-operation error for an absent Feature. getMessage builds its text on each call from
 * the Feature's string form, prefixed with "Missing ".
 */
package app.tasks;

import com.google.android.gms.common.Feature;

public final class MissingDependencyException extends UnsupportedOperationException {
    public final Feature missing;

    public MissingDependencyException(Feature d) {
        this.missing = d;
    }

    @Override
    public final String getMessage() {
        return "Missing " + missing;
    }
}
