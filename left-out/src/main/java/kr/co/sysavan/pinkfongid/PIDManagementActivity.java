package kr.co.sysavan.pinkfongid;

import app.callbacks.MultiCallback;

import ad.f_2;
import ad.i_2;
import ad.j_2;
import ad.r_2;
import ad.y_2;

import app.openid.UserCancelledErrors;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.emoji2.text.s_2;

import app.browsers.BrowserInfo;
import app.customtabs.CustomTabsBuilder;

import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;
import com.google.android.gms.internal.ads.ku0;
import com.google.android.gms.internal.ads.mp;
import com.google.android.gms.internal.measurement.p3_2;

import java.util.Collections;
import java.util.Map;

import kr.co.sysavan.sscore.Logger2;

import net.openid.appauth.AuthorizationManagementActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.types.h_2;

import app.auth.PidAuthManager;
import app.auth.TokenResultListener;

/**
 * Authorization Activity for handling OAuth callbacks
 */
public final class PIDManagementActivity extends AppCompatActivity {

    public static final int DEFAULT_RESULT_CODE = 0;

    /* ---------------------------------------------------- */
    /* public-properties */
    public final boolean isLollipopOrLater = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    /**
     * authorizationStarted stops onResume from launching the browser again; responseHandled blocks
     * back navigation once a response is being processed.
     */
    public boolean authorizationStarted, responseHandled;

    public i_2 authRequest;
    public final ActivityResultLauncher<Intent> authLauncher;

    /* ---------------------------------------------------- */
    /* public-methods */
    /* ---------------------------------------------------- */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isLollipopOrLater || requestCode != 100) {
            return;
        }
        boolean failed = (resultCode != 0);
        handleAuthResponse(data, failed);
    }

    @Override
    public final void onBackPressed() {
        if (!responseHandled) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle;
        if (savedInstanceState == null) {
            bundle = getIntent().getExtras();
        }
        else {
            bundle = savedInstanceState;
        }
        restoreState(bundle);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        x8.s_2.q(intent, "intent");

        super.onNewIntent(intent);
        if (!isLollipopOrLater) {
            setIntent(intent);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (authorizationStarted && !isLollipopOrLater) {
            // Returned here through one of the pending intents
            if (getIntent().hasExtra("extrafailed")) {
                boolean didFail = getIntent().getBooleanExtra("extrafailed", false);
                handleAuthResponse(getIntent(), didFail);
            }
        }

        // Launches the browser at most once per request; the flag survives recreation through
        // saved state.
        if (!authorizationStarted) {
            final PidAuthManager authManager = PidAuthManager.INSTANCE;
            final s_2 authService = authManager.getBrowserSession();
            final CustomTabsBuilder tabsBuilder = authService.c(new Uri[] { authRequest.d() });
            tabsBuilder.intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
            tabsBuilder.configure();
            final i_2 request = authRequest;
            final p3_2 tabsIntent = tabsBuilder.build();
            final s_2 browserSession = authManager.getBrowserSession();
            final Uri uri = request.d();
            final BrowserInfo browser = (BrowserInfo) browserSession.J;
            final Boolean useCustomTab = browser.useCustomTab;
            final Intent authIntent;
            if (useCustomTab) {
                authIntent = (Intent) tabsIntent.G;
            }
            else {
                authIntent = new Intent("android.intent.action.VIEW");
            }
            // The intent is pinned to the chosen browser package, whether it is a custom tab or a
            // plain VIEW intent.
            authIntent.setPackage(browser.packageName);
            authIntent.setData(uri);
            final Logger2 logger = PidAuthManager.resultHandler;
            logger.debug("Using " + authIntent.getPackage() + " as browser for auth, custom tab = " + browser.useCustomTab, null);
            logger.debug("Initiating authorization request to " + request.a.a, null);
            Intent completionIntent;
            Intent cancelIntent;
            // Lollipop and later receive the result through authLauncher; older releases receive
            // it through the two pending intents below.
            if (isLollipopOrLater) {
                final i_2 authorizationRequest = authRequest;
                Intent intent2 = AuthorizationManagementActivity.r(this, authorizationRequest,
                        authIntent, null, null);
                authLauncher.launch(intent2);
            }
            else {
                // "extrafailed" true marks completion and false marks cancellation;
                // handleAuthResponse processes the response only when it is true.
                completionIntent = new Intent(this, PIDManagementActivity.class);
                completionIntent.putExtra("extrafailed", true);
                completionIntent.setFlags(603979776);
                cancelIntent = new Intent(this, PIDManagementActivity.class);
                cancelIntent.putExtra("extrafailed", false);
                cancelIntent.setFlags(603979776);
                final i_2 authorizationRequest = authRequest;
                startActivity(AuthorizationManagementActivity.r(this,
                        authorizationRequest, authIntent,
                        PendingIntent.getActivity(this, 0, completionIntent, 0),
                        PendingIntent.getActivity(this, 0, cancelIntent, 0)));
            }
            authorizationStarted = true;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        x8.s_2.q(outState, "outState");

        super.onSaveInstanceState(outState);
        // The request is kept as JSON so restoreState can rebuild it after recreation; authRequest
        // must already be set here.
        outState.putBoolean("authStarted", authorizationStarted);
        outState.putString("authRequest", authRequest.a());
    }

    /**
     * A missing bundle, a missing "authRequest" entry or unparsable JSON finishes the activity
     * without setting a result. authorizationStarted defaults to false.
     */
    public final void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            PidAuthManager.resultHandler.warning(
                    "No stored state - unable to handle response", null);
            this.finish();
            return;
        }
        Object result;
        try {
            final String str = savedInstanceState.getString("authRequest");
            x8.s_2.o(str);
            authRequest = i_2.b(new JSONObject(str));
            result = h_2.a;
        }
        catch (Throwable error) {
            result = d_2.k(error);
        }
        if (ku0.a(result) != null) {
            this.finish();
            return;
        }
        this.authorizationStarted = savedInstanceState.getBoolean("authStarted", false);
    }

    /**
     * Always reports result code 0; the outcome travels in data. The token timeout is reset after
     * finishing.
     */
    public final void finishWithResult(Intent data) {
        this.setResult(DEFAULT_RESULT_CODE, data);
        this.finish();
        PidAuthManager.tokenTimeoutMillis = 0L;
    }

    public final void handleAuthResponse(Intent intent, boolean didFail) {
        f_2 error;
        final boolean failed = didFail;
        // didFail false, a null intent or an intent without extras are all reported as a user
        // cancellation.
        if (!failed || intent == null || intent.getExtras() == null) {
            PidAuthManager.resultHandler.debug(
                    "Authorization flow canceled by user", null);
            error = UserCancelledErrors.INSTANCE;
            finishWithResult(f_2.g(error, null).h());
            return;
        }
        responseHandled = true;
        j_2 response;
        if (!intent.hasExtra("net.openid.appauth.AuthorizationResponse")) {
            response = null;
        }
        else {
            try {
                final String json = intent.getStringExtra("net.openid.appauth.AuthorizationResponse");
                response = j_2.j0(new JSONObject(json));
            }
            catch (JSONException e) {
                // A malformed response extra throws instead of being reported as a cancellation.
                throw new IllegalArgumentException("Intent contains malformed auth response", e);
            }
        }
        final f_2 ex = f_2.e(intent);

        if (response != null || ex != null) {
            PidAuthManager.INSTANCE.handleAuthResponse(response, ex);
        }

        // An authorization code is available: exchange it for tokens
        if (response != null && response.R != null) {
            PidAuthManager.INSTANCE.handleAuthResponse(response, ex);
            PidAuthManager.resultHandler.debug(
                    "Exchanging authorization code", null);

            // Form the request
            final Map<String, String> additionalParameters = Collections.emptyMap();
            e_2.d(additionalParameters, "additionalExchangeParameters cannot be null");
            final String authorizationCode = response.R;
            if (authorizationCode == null) {
                throw new IllegalStateException("authorizationCode not available for exchange request");
            }
            final i_2 request = response.O;
            final mp builder = new mp(request.a, request.b);
            // Grant type, redirect Uri and code verifier come from the original request, so the
            // exchange matches what was authorized.
            e_2.c("grantType cannot be null or empty", "authorization_code");
            builder.d = "authorization_code";
            final Uri redirectUri = request.h;
            if (redirectUri != null) {
                e_2.d(redirectUri.getScheme(), "redirectUri must have a scheme");
            }
            builder.e = redirectUri;
            final String codeVerifier = request.l;
            if (codeVerifier != null) {
                r_2.a(codeVerifier);
            }
            builder.i = codeVerifier;
            e_2.e("authorization code must not be empty", authorizationCode);
            builder.g = authorizationCode;
            builder.j = x8.s_2.g(additionalParameters, y_2.k);
            final String scope = request.k;
            // An empty scope is sent as null rather than as an empty string.
            builder.c = !TextUtils.isEmpty(scope) ? scope : null;
            final y_2 tokenRequest = builder.f();
            final TokenResultListener listener = new TokenResultListener(this);
            PidAuthManager.INSTANCE.getBrowserSession().j(tokenRequest, listener);
        }
        else if (ex != null) {
            PidAuthManager.resultHandler.error(
                    "Authorization flow failed: " + ex.getMessage(), null);
            setResult(0, f_2.g(ex, null).h());
            finish();

            PidAuthManager.INSTANCE.unbindCustomTabsService();

            PidAuthManager.tokenTimeoutMillis = 0L;
        }
        else {
            PidAuthManager.resultHandler.error("No authorization state retained - reauthorization required", null);
            error = ad.c_2.e;
            finishWithResult(f_2.g(error, null).h());
        }
    }

    /* ---------------------------------------------------- */
    /* constructors */
    public PIDManagementActivity() {
        // Registered in the constructor because AndroidX requires registerForActivityResult to be
        // called before the activity reaches STARTED.
        final ActivityResultLauncher<Intent> launcher = this.registerForActivityResult(
                new d.c_2(),
                new MultiCallback(8, this));

        this.authLauncher = launcher;
    }

}
