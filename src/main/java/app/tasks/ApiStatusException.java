/*
 * Exception carrying a Play services Status. Its message is "code: message", with empty text for a
 * null status message, for example "8: ".
 */
package app.tasks;

import com.google.android.gms.common.api.Status;

public class ApiStatusException extends Exception {
    public final Status status;

    public ApiStatusException(Status status) {
        super(status.getStatusCode() + ": " + (status.getStatusMessage() == null ? "" : status.getStatusMessage()));
        this.status = status;
    }
}
