/*
 * Base for sign-in errors, taking its message from the cause; getDetail defaults to empty.
 */
package app.auth;

public abstract class PidException extends Exception {
    public static final int DEFAULT_CODE = 0;
    public final String detail = "";

    public PidException(Throwable cause) {
        super(cause.getMessage(), cause);
    }

    public String getDetail() {
        return this.detail;
    }
}
