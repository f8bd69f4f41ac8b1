/*
 * Succeeds exactly when the token is non-empty; a null token throws NullPointerException.
 */
package app.auth;

public final class TokenResult extends AuthResult {
    public final String token;

    public TokenResult(String token, PidException pidException) {
        super(token.length() > 0, pidException);
        this.token = token;
    }
}
