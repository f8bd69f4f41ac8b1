/*
 * An auth result whose cancelled flag is true only when its error is a CancelException.
 */
package app.auth;

public final class CancellableResult extends AuthResult {
    public final boolean cancelled;

    public CancellableResult(boolean success, PidException pidException) {
        super(success, pidException);
        this.cancelled = pidException != null && (pidException instanceof CancelException);
    }
}
