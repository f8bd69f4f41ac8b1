/*
 * Base type for authentication outcomes. It pairs a success flag with an optional PidException and
 * turns that exception into a message for display.
 */
package app.auth;

import net.openid.appauth.AuthorizationException;

public abstract class AuthResult {
    public final PidException error;
    public final boolean success;

    public AuthResult(boolean success, PidException pidException) {
        this.success = success;
        this.error = pidException;
    }

    /**
     * Returns null when there is no error or when the detail is empty. Otherwise it returns the
     * detail, with the error code appended when the cause is an AuthorizationException. For
     * example, detail "Network error" with code 3 gives "Network error\nErrorCode: 3".
     */
    public final String getErrorMessage() {
        boolean detailEmpty;
        PidException pidException = this.error;
        String str = null;
        if (pidException != null) {
            String message;
            if (pidException.getDetail().length() != 0) {
                detailEmpty = false;
            } else {
                detailEmpty = true;
            }
            if (detailEmpty) {
                message = "";
            } else {
                Throwable cause = pidException.getCause();
                AuthorizationException authException;
                if (cause instanceof AuthorizationException) {
                    authException = (AuthorizationException) cause;
                } else {
                    authException = null;
                }
                if (authException != null) {
                    message = pidException.getDetail() + "\nErrorCode: " + authException.code;
                } else {
                    message = pidException.getDetail();
                }
            }
            // An empty message yields null, the same result as a missing error.
            if (message != null && message.length() != 0) {
                str = message;
            }
        }
        return str;
    }
}
