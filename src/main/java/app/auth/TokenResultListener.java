/*
 * Forwards the AppAuth token-exchange callback for the management activity. The response, the
 * error and the activity are captured in a lambda that calls
 * PidManagementLauncherKt.pidManagementLauncher. That lambda is handed to e_2.n rather than run on
 * the callback itself.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;
import kr.co.sysavan.pinkfongid.PIDManagementActivity;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.TokenResponse;

public final class TokenResultListener implements AuthorizationService.TokenResponseCallback {
    public final PIDManagementActivity activity;

    public TokenResultListener(PIDManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTokenRequestCompleted(TokenResponse tokenResponse, AuthorizationException authException) {
        int resultCode = PIDManagementActivity.DEFAULT_RESULT_CODE;
        PIDManagementActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The lambda ignores its scope argument and passes the continuation it receives, so
        // pidManagementLauncher runs as a suspending call.
        com.bumptech.glide.e_2.n(com.bumptech.glide.e_2.i(this$0), null, (scope, continuation) -> PidManagementLauncherKt.pidManagementLauncher(tokenResponse, authException, this$0, (kotlin.coroutines.Continuation) continuation), 3);
    }
}
