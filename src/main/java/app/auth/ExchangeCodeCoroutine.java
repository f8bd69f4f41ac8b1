/*
 * Finishes the management activity after an authorization code exchange. The outcome depends on
 * whether PidAuthManager now holds a refresh token, not on the exception passed in. Without a
 * token, it logs the error and returns a cancelled result carrying an AuthorizationException
 * intent. With a token, it returns OK with the access token. Both branches clear the pending
 * request and reset the launch timestamp, so the next login is not throttled.
 */
package app.auth;

import android.app.Activity;
import android.content.Intent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kr.co.sysavan.pinkfongid.PIDManagementActivity;
import kr.co.sysavan.sscore.Logger2;
import net.openid.appauth.AuthorizationException.GeneralErrors;
import net.openid.appauth.AuthorizationException;

public final class ExchangeCodeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PIDManagementActivity activity;
    public final AuthorizationException tokenResponse;

    public ExchangeCodeCoroutine(AuthorizationException authException, PIDManagementActivity activity, Continuation continuation) {
        super(2, continuation);
        this.tokenResponse = authException;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ExchangeCodeCoroutine) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ExchangeCodeCoroutine(this.tokenResponse, this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.F(obj);
        PidAuthManager pidAuthManager = PidAuthManager.INSTANCE;
        boolean hasRefreshToken = PidAuthManager.hasRefreshToken();
        Activity activity = this.activity;
        if (!hasRefreshToken) {
            Logger2 logger = PidAuthManager.logger;
            AuthorizationException authException = this.tokenResponse;
            String str;
            // A null exception or a null description logs the bare message. concat adds no
            // separator, so description "x" logs "Authorization Code exchange failedx".
            if (authException == null || (str = authException.errorDescription) == null) {
                str = "";
            }
            logger.error("Authorization Code exchange failed".concat(str), null);
            // Falls back to the SERVER_ERROR template when no exception was given, so the result
            // intent always carries an error.
            AuthorizationException error = authException == null ? AuthorizationException.fromTemplate(GeneralErrors.SERVER_ERROR, null) : authException;
            int resultCode = PIDManagementActivity.DEFAULT_RESULT_CODE;
            activity.getClass();
            // Result code 0 is RESULT_CANCELED. The error is copied through fromTemplate and then
            // serialized into the result intent.
            activity.setResult(0, AuthorizationException.fromTemplate(error, null).toIntent());
            activity.finish();
            PidAuthManager.clearPendingRequest();
            // Resetting the stamp to 0 lets LoginLaunchCoroutine start the next login at once
            // instead of waiting out its two-second window.
            PidAuthManager.tokenTimeoutMillis = 0L;
        } else {
            int resultCode = PIDManagementActivity.DEFAULT_RESULT_CODE;
            activity.getClass();
            Intent intent = new Intent();
            intent.putExtra("access_token", PidAuthManager.getAuthState().getAccessToken());
            // -1 is RESULT_OK; the caller reads the token from the access_token extra.
            activity.setResult(-1, intent);
            activity.finish();
            PidAuthManager.clearPendingRequest();
            PidAuthManager.tokenTimeoutMillis = 0L;
        }
        return Unit.INSTANCE;
    }
}
