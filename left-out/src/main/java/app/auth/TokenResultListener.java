package app.auth;

import intrinsics.Intrinsics;
import kr.co.sysavan.pinkfongid.PIDManagementActivity;
import oauth.AuthException;
import oauth.TokenCallback;
import oauth.TokenResponse;

/**
 * Does no work on the callback itself. It passes the response, the error and the activity on to
 * PidManagementLauncher.
 */
public final class TokenResultListener implements TokenCallback {
    public final PIDManagementActivity activity;

    public TokenResultListener(PIDManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(TokenResponse tokenResponse, AuthException authException) {
        int resultCode = PIDManagementActivity.DEFAULT_RESULT_CODE;
        PIDManagementActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        com.bumptech.glide.e_2.n(com.bumptech.glide.e_2.i(this$0), null, new PidManagementLauncher(tokenResponse, authException, this$0, null), 3);
    }
}
