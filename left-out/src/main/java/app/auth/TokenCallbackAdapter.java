/*
 * Bridges the callback-style TokenCallback into a coroutine. onResult packs the response and the
 * error into a Pair and resumes the held continuation with that Pair as its value.
 */
package app.auth;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import coroutine.context.SafeContinuation;
import oauth.AuthException;
import oauth.TokenCallback;
import oauth.TokenResponse;

public final class TokenCallbackAdapter implements TokenCallback {
    public final Continuation scope;

    public TokenCallbackAdapter(SafeContinuation safeContinuation) {
        this.scope = safeContinuation;
    }

    @Override
    public final void onResult(TokenResponse tokenResponse, AuthException authException) {
        Pair pair = new Pair(tokenResponse, authException);
        this.scope.resumeWith(pair);
    }
}
