/*
 * Marks a cancellation; CancellableResult tests for this type to set cancelled.
 */
package app.auth;

public final class CancelException extends PidException {
    public CancelException(Throwable cause) {
        super(cause);
    }
}
