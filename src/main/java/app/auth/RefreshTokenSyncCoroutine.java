/*
 * Reconciles the in-memory AuthState with the refresh token, user id and email kept in
 * preferences, then publishes the result as a UserState on authStateFlow. The stored user id goes
 * into PidAuthManager.authStartTime and the email into stateToken on every run. A new AuthState is
 * rebuilt and saved only when the stored refresh token differs from the current one. The body
 * never suspends.
 */
package app.auth;

import com.google.android.gms.internal.ads.mp;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kr.co.sysavan.sscore.Logger2;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.TokenRequest;

public final class RefreshTokenSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public RefreshTokenSyncCoroutine(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((RefreshTokenSyncCoroutine) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshTokenSyncCoroutine(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.F(obj);
        PidAuthManager pidAuthManager = PidAuthManager.INSTANCE;
        // A missing current refresh token is treated as the empty string, so an empty stored value
        // matches it and the rebuild is skipped.
        String str = PidAuthManager.getAuthState().getRefreshToken();
        if (str == null) {
            str = "";
        }
        String storedToken = (String) PidHelper.getPrefValue("", "REFRESH_TOKEN");
        PidAuthManager.authStartTime = ((Number) PidHelper.getPrefValue(new Long(0L), "USERID")).longValue();
        PidAuthManager.stateToken = (String) PidHelper.getPrefValue("", "EMAIL");
        // Equal tokens leave the AuthState untouched. For example, a stored "" against a current
        // "r1" triggers a rebuild that ends with an AuthState holding no tokens.
        if (!Intrinsics.areEqual(storedToken, str)) {
            PidAuthManager.logger.debug("sync - new refresh token found");
            PidConfig pidConfig = PidAuthManager.pidConfig;
            if (pidConfig != null) {
                AuthorizationServiceConfiguration serviceConfiguration = pidConfig.createRequest();
                // Starts from a blank AuthState on the same endpoints; an empty stored token
                // leaves it blank.
                AuthState authState = new AuthState(serviceConfiguration);
                // Rebuild the auth state from the refresh token kept in preferences.
                if (storedToken.length() > 0) {
                    PidConfig requestConfig = PidAuthManager.pidConfig;
                    if (requestConfig != null) {
                        AuthorizationServiceConfiguration createRequest = requestConfig.createRequest();
                        PidConfig clientConfig = PidAuthManager.pidConfig;
                        if (clientConfig != null) {
                            // A refresh_token grant request carrying the stored token is assembled
                            // here. This method only uses it to construct the TokenResponse below
                            // and never executes it.
                            mp requestBuilder = new mp(createRequest, clientConfig.clientId);
                            com.bumptech.glide.e_2.c("grantType cannot be null or empty", "refresh_token");
                            requestBuilder.d = "refresh_token";
                            com.bumptech.glide.e_2.c("refresh token cannot be empty if defined", storedToken);
                            requestBuilder.h = storedToken;
                            TokenRequest tokenRequest = requestBuilder.f();
                            net.openid.appauth.TokenResponse.Builder responseBuilder = new net.openid.appauth.TokenResponse.Builder(tokenRequest);
                            com.bumptech.glide.e_2.c("refresh token must not be empty if defined", storedToken);
                            responseBuilder.setRefreshToken(storedToken);
                            com.bumptech.glide.e_2.c("token type must not be empty if defined", "Bearer");
                            responseBuilder.setTokenType("Bearer");
                            // Updating with a response that carries only the refresh token and the
                            // Bearer type leaves the state holding that refresh token and no
                            // access token.
                            authState.update(responseBuilder.build(), (net.openid.appauth.AuthorizationException) null);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("pidConfig");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("pidConfig");
                        throw null;
                    }
                }
                // Saved even when the stored token was empty, which replaces the current state
                // with a blank one.
                PidAuthManager.saveAuthState(authState);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("pidConfig");
                throw null;
            }
        }
        kotlinx.coroutines.flow.MutableStateFlow stateFlow = PidAuthManager.authStateFlow;
        // Read after any save above, so the published flag comes from the state as it stands at
        // this point.
        boolean hasRefreshToken = PidAuthManager.hasRefreshToken();
        long userId = PidAuthManager.authStartTime;
        String email = PidAuthManager.stateToken;
        // UserState.equals compares all three fields, and a StateFlow ignores a value equal to its
        // current one. An unchanged user therefore does not notify collectors again.
        stateFlow.setValue(new UserState(userId, email, hasRefreshToken));
        return Unit.INSTANCE;
    }
}
