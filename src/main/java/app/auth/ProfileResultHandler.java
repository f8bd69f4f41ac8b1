/*
 * Opens the account profile page once a token lookup finishes, and reports the page closing back
 * to the owning ShowProfile launcher. handle builds the launch intent from the TokenResult and
 * passes it to that launcher's profileLauncher. onActivityResult fires when the launched screen
 * returns and invokes the launcher's callback. Without a token, handle launches a fallback
 * activity instead of a browser.
 */
package app.auth;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import androidx.browser.customtabs.CustomTabsIntent;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.openid.appauth.browser.BrowserDescriptor;
import kotlin.jvm.internal.Intrinsics;
import kr.co.sysavan.pinkfongid.PinkfongIDActivityResultLauncher$ShowProfile;
import kr.co.sysavan.pinkfongid.Utils$TempFailAcitivty;
import kr.co.sysavan.sscore.AppContext;

public final class ProfileResultHandler implements ResultHandler, ActivityResultCallback {
    public final PinkfongIDActivityResultLauncher$ShowProfile profile;

    public ProfileResultHandler(PinkfongIDActivityResultLauncher$ShowProfile profile) {
        this.profile = profile;
    }

    @Override
    public final void handle(TokenResult tokenResult) {
        Intent intent;
        PinkfongIDActivityResultLauncher$ShowProfile this$0 = this.profile;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(tokenResult, "it");
        PidAuthManager pidAuthManager = PidAuthManager.INSTANCE;
        String str = tokenResult.token;
        CharSequence charSequence = str;
        boolean hasToken = true;
        // A null or empty token counts as no token and takes the fallback path.
        if (charSequence == null || charSequence.length() == 0) {
            hasToken = false;
        }
        if (hasToken) {
            // Insertion order is kept, so token and client_id come first in the query, followed by
            // the app and UTM parameters. A later duplicate key overwrites the value but keeps its
            // first position.
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            linkedHashMap.put("token", str);
            PidConfig pidConfig = PidAuthManager.pidConfig;
            // pidConfig must be set before handle runs; otherwise the uninitialized-property error
            // is thrown.
            if (pidConfig == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pidConfig");
                throw null;
            }
            linkedHashMap.put("client_id", pidConfig.clientId);
            linkedHashMap.putAll(PidAuthManager.buildAppParams());
            linkedHashMap.putAll(PidAuthManager.buildUtmParams());
            PidConfig profileConfig = PidAuthManager.pidConfig;
            if (profileConfig != null) {
                Uri.Builder buildUpon = profileConfig.profileUri.buildUpon();
                // Each value is cast to String, so a non-String value throws ClassCastException. A
                // token abc becomes the query ?token=abc&client_id=... on the profile URI.
                for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                    buildUpon.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
                }
                Uri build = buildUpon.build();
                CustomTabsIntent.Builder tabBuilder = pidAuthManager.getBrowserSession().createCustomTabsIntentBuilder(build);
                tabBuilder.setShowTitle(true);
                CustomTabsIntent customTabsIntent = tabBuilder.build();
                // The same browser session supplies both the Custom Tabs builder and the
                // descriptor of the chosen browser.
                BrowserDescriptor descriptor = pidAuthManager.getBrowserSession().getBrowserDescriptor();
                Boolean bool = descriptor.useCustomTab;
                Intrinsics.checkNotNullExpressionValue(bool, "browser.useCustomTab");
                // When the chosen browser does not use Custom Tabs, a plain VIEW intent is used
                // instead. Either way, the intent is pinned to that browser's package and carries
                // the profile URI.
                if (bool.booleanValue()) {
                    intent = customTabsIntent.intent;
                    Intrinsics.checkNotNullExpressionValue(intent, "{\n            customTabsIntent.intent\n        }");
                } else {
                    intent = new Intent("android.intent.action.VIEW");
                }
                intent.setPackage(descriptor.packageName);
                intent.setData(build);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("pidConfig");
                throw null;
            }
        } else {
            // The fallback activity intent is built against the shared application context.
            intent = new Intent(AppContext.getSharedApplication(), Utils$TempFailAcitivty.class);
        }
        ActivityResultLauncher launcher = this$0.profileLauncher;
        // The launcher must already be registered on the ShowProfile owner when handle is called.
        if (launcher != null) {
            launcher.launch(intent);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("launcher");
            throw null;
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        // The result code and data are not read, so any return, successful or not, just runs the
        // callback.
        ActivityResult activityResult = (ActivityResult) obj;
        PinkfongIDActivityResultLauncher$ShowProfile this$0 = this.profile;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.callback.invoke();
    }
}
