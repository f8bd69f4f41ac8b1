/*
 * Drives one OAuth authorization request through AppAuth. The request arrives serialized in the
 * launching intent or in saved state, and on the first onResume it is opened in the browser chosen
 * by PidAuthManager's AuthorizationService. On Lollipop and later, the
 * AuthorizationManagementActivity is started through authLauncher. Below Lollipop, two pending
 * intents bring this same instance back with an "extrafailed" extra. handleAuthResponse hands the
 * response or error to PidAuthManager, then either exchanges an authorization code for tokens or
 * finishes with an AuthorizationException intent. authorizationStarted and authRequest are saved
 * and restored so that a recreated activity does not open the browser a second time.
 */
package kr.co.sysavan.pinkfongid;

import app.callbacks.MultiCallback;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.CodeVerifierUtil;
import net.openid.appauth.AuthorizationService;

import net.openid.appauth.AuthorizationException.GeneralErrors;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.activity.result.contract.ActivityResultContracts;

import net.openid.appauth.browser.BrowserDescriptor;
import androidx.browser.customtabs.CustomTabsIntent;

import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;
import com.google.android.gms.internal.ads.ku0;
import com.google.android.gms.internal.ads.mp;

import java.util.Collections;
import java.util.Map;

import kr.co.sysavan.sscore.Logger2;

import net.openid.appauth.AuthorizationManagementActivity;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

import app.auth.PidAuthManager;
import app.auth.TokenResultListener;

/**
 * Authorization Activity for handling OAuth callbacks
 */
public final class PIDManagementActivity extends AppCompatActivity {

    /**
     * finishWithResult passes this code to setResult; 0 is the value of Activity.RESULT_CANCELED.
     */
    public static final int DEFAULT_RESULT_CODE = 0;

    /* ---------------------------------------------------- */
    /* public-properties */
    public final boolean isLollipopOrLater = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    /**
     * authorizationStarted stops onResume from launching the browser again. Once responseHandled
     * is true, onBackPressed does nothing.
     */
    public boolean authorizationStarted, responseHandled;

    public AuthorizationRequest authRequest;
    /**
     * The launcher is registered in the constructor because AndroidX requires registration before
     * the activity reaches STARTED.
     */
    public final ActivityResultLauncher<Intent> authLauncher;

    /* ---------------------------------------------------- */
    /* public-methods */
    /* ---------------------------------------------------- */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only pre-Lollipop results with request code 100 get past this check. A resultCode of 0
        // gives failed = false, and any other value, such as -1, gives true.
        if (isLollipopOrLater || requestCode != 100) {
            return;
        }
        boolean failed = (resultCode != 0);
        handleAuthResponse(data, failed);
    }

    @Override
    public final void onBackPressed() {
        // After a response is handled, back presses are ignored, so the activity ends only through
        // its result paths.
        if (!responseHandled) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle;
        // A fresh start reads the request from the launching intent's extras. A recreated activity
        // reads the bundle written by onSaveInstanceState, which uses the same "authRequest" and
        // "authStarted" keys.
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
            // Below Lollipop the pending intents re-deliver this instance, and storing the new
            // intent lets onResume read its "extrafailed" extra through getIntent.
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

        // This runs once per request and builds the browser intent. The AuthorizationService is
        // fetched again from PidAuthManager for the browser descriptor.
        if (!authorizationStarted) {
            final PidAuthManager authManager = PidAuthManager.INSTANCE;
            final AuthorizationService authService = authManager.getBrowserSession();
            final CustomTabsIntent.Builder tabsBuilder = authService.createCustomTabsIntentBuilder(new Uri[] { authRequest.toUri() });
            tabsBuilder.setShowTitle(true);
            final AuthorizationRequest request = authRequest;
            final CustomTabsIntent tabsIntent = tabsBuilder.build();
            final AuthorizationService browserSession = authManager.getBrowserSession();
            final Uri uri = request.toUri();
            final BrowserDescriptor browser = browserSession.getBrowserDescriptor();
            final Boolean useCustomTab = browser.useCustomTab;
            final Intent authIntent;
            // A custom tab intent is used when the browser supports it, otherwise a plain VIEW
            // intent. Either way the intent is pinned to that browser's package and carries the
            // request URI.
            if (useCustomTab) {
                authIntent = tabsIntent.intent;
            }
            else {
                authIntent = new Intent("android.intent.action.VIEW");
            }
            authIntent.setPackage(browser.packageName);
            authIntent.setData(uri);
            final Logger2 logger = PidAuthManager.resultHandler;
            logger.debug("Using " + authIntent.getPackage() + " as browser for auth, custom tab = " + browser.useCustomTab, null);
            logger.debug("Initiating authorization request to " + request.configuration.authorizationEndpoint, null);
            Intent completionIntent;
            Intent cancelIntent;
            if (isLollipopOrLater) {
                final AuthorizationRequest authorizationRequest = authRequest;
                Intent intent2 = AuthorizationManagementActivity.createStartIntent(this, authorizationRequest,
                        authIntent, null, null);
                // On Lollipop and later, the management activity's result returns through
                // authLauncher rather than onActivityResult.
                authLauncher.launch(intent2);
            }
            else {
                completionIntent = new Intent(this, PIDManagementActivity.class);
                completionIntent.putExtra("extrafailed", true);
                // 603979776 is FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP, so the existing
                // instance receives the intent in onNewIntent instead of a new instance being
                // created.
                completionIntent.setFlags(603979776);
                cancelIntent = new Intent(this, PIDManagementActivity.class);
                cancelIntent.putExtra("extrafailed", false);
                cancelIntent.setFlags(603979776);
                final AuthorizationRequest authorizationRequest = authRequest;
                // Request codes 0 and 1 keep the two PendingIntents distinct. Intents that differ
                // only in their extras would otherwise resolve to the same PendingIntent.
                startActivity(AuthorizationManagementActivity.createStartIntent(this,
                        authorizationRequest, authIntent,
                        PendingIntent.getActivity(this, 0, completionIntent, 0),
                        PendingIntent.getActivity(this, 1, cancelIntent, 0)));
            }
            // Set after launching so that returning from the browser does not start the flow
            // again.
            authorizationStarted = true;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        x8.s_2.q(outState, "outState");

        super.onSaveInstanceState(outState);
        outState.putBoolean("authStarted", authorizationStarted);
        // Stored as JSON so that restoreState can rebuild the request with jsonDeserialize.
        outState.putString("authRequest", authRequest.jsonSerializeString());
    }

    public final void restoreState(Bundle savedInstanceState) {
        // Without a bundle there is no request to send, so the activity finishes without setting a
        // result.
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
            authRequest = AuthorizationRequest.jsonDeserialize(new JSONObject(str));
            result = Unit.INSTANCE;
        }
        catch (Throwable error) {
            // A missing key or malformed JSON lands here. A non-null ku0.a(result) then finishes
            // the activity before authorizationStarted is read.
            result = d_2.k(error);
        }
        if (ku0.a(result) != null) {
            this.finish();
            return;
        }
        this.authorizationStarted = savedInstanceState.getBoolean("authStarted", false);
    }

    public final void finishWithResult(Intent data) {
        this.setResult(DEFAULT_RESULT_CODE, data);
        this.finish();
        // Every finish through this helper also resets PidAuthManager.tokenTimeoutMillis to 0.
        PidAuthManager.tokenTimeoutMillis = 0L;
    }

    public final void handleAuthResponse(Intent intent, boolean didFail) {
        AuthorizationException error;
        final boolean failed = didFail;
        // A null intent, or one with no extras, also takes this cancel path.
        if (!failed || intent == null || intent.getExtras() == null) {
            PidAuthManager.resultHandler.debug(
                    "Authorization flow canceled by user", null);
            error = GeneralErrors.USER_CANCELED_AUTH_FLOW;
            finishWithResult(AuthorizationException.fromTemplate(error, null).toIntent());
            return;
        }
        // The flag is set before parsing, so back presses are ignored from here on even if parsing
        // throws.
        responseHandled = true;
        AuthorizationResponse response;
        if (!intent.hasExtra("net.openid.appauth.AuthorizationResponse")) {
            response = null;
        }
        else {
            try {
                final String json = intent.getStringExtra("net.openid.appauth.AuthorizationResponse");
                response = AuthorizationResponse.jsonDeserialize(new JSONObject(json));
            }
            catch (JSONException e) {
                // Malformed response JSON is not turned into an error result; the exception
                // propagates out of this method.
                throw new IllegalArgumentException("Intent contains malformed auth response", e);
            }
        }
        final AuthorizationException ex = AuthorizationException.fromIntent(intent);

        // PidAuthManager sees the response or the exception before any exchange. When both are
        // null this call is skipped, and the final else reports a server error.
        if (response != null || ex != null) {
            PidAuthManager.INSTANCE.handleAuthResponse(response, ex);
        }

        // An authorization code is available: exchange it for tokens
        if (response != null && response.authorizationCode != null) {
            PidAuthManager.resultHandler.debug(
                    "Exchanging authorization code", null);

            // Form the request
            final Map<String, String> additionalParameters = Collections.emptyMap();
            e_2.d(additionalParameters, "additionalExchangeParameters cannot be null");
            final String authorizationCode = response.authorizationCode;
            if (authorizationCode == null) {
                throw new IllegalStateException("authorizationCode not available for exchange request");
            }
            final AuthorizationRequest request = response.request;
            final mp builder = new mp(request.configuration, request.clientId);
            e_2.c("grantType cannot be null or empty", "authorization_code");
            builder.d = "authorization_code";
            final Uri redirectUri = request.redirectUri;
            if (redirectUri != null) {
                e_2.d(redirectUri.getScheme(), "redirectUri must have a scheme");
            }
            builder.e = redirectUri;
            final String codeVerifier = request.codeVerifier;
            if (codeVerifier != null) {
                // checkCodeVerifier runs only when the original request carried a PKCE code
                // verifier, and it throws when the verifier is invalid.
                CodeVerifierUtil.checkCodeVerifier(codeVerifier);
            }
            builder.i = codeVerifier;
            e_2.e("authorization code must not be empty", authorizationCode);
            builder.g = authorizationCode;
            builder.j = additionalParameters;
            final String scope = request.scope;
            // An empty or null scope is set as null.
            builder.c = !TextUtils.isEmpty(scope) ? scope : null;
            final net.openid.appauth.TokenRequest tokenRequest = builder.f();
            final TokenResultListener listener = new TokenResultListener(this);
            // The activity is not finished here. The outcome of the token request goes to a
            // TokenResultListener built with this activity.
            PidAuthManager.INSTANCE.getBrowserSession().performTokenRequest(tokenRequest, listener);
        }
        else if (ex != null) {
            PidAuthManager.resultHandler.error(
                    "Authorization flow failed: " + ex.getMessage(), null);
            // Finishes with result code 0 and the exception's intent. Unlike finishWithResult,
            // this path also unbinds the custom tabs service before resetting the timeout.
            setResult(0, AuthorizationException.fromTemplate(ex, null).toIntent());
            finish();

            PidAuthManager.INSTANCE.unbindCustomTabsService();

            PidAuthManager.tokenTimeoutMillis = 0L;
        }
        else {
            // Reached when the intent held neither a response nor an exception.
            PidAuthManager.resultHandler.error("No authorization state retained - reauthorization required", null);
            error = GeneralErrors.SERVER_ERROR;
            finishWithResult(AuthorizationException.fromTemplate(error, null).toIntent());
        }
    }

    /* ---------------------------------------------------- */
    /* constructors */
    public PIDManagementActivity() {
        // Registered at construction, before any lifecycle callback, so that authLauncher is ready
        // when onResume launches the flow.
        final ActivityResultLauncher<Intent> launcher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new MultiCallback(8, this));

        this.authLauncher = launcher;
    }

}
