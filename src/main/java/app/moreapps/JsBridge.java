/*
 * Object that MoreAppsView registers with its web view so page script can call the
 * @JavascriptInterface methods. WebView runs those calls on its own thread, so the methods that
 * change the UI post their work to the view. closePage, installOrLaunchApp and openUrl share the
 * view's throttle: each acts only when isExpired(2.0) holds and then resets it, so rapid repeats
 * across all three are dropped. App entries arrive as JSONObjects whose keys can be overridden per
 * market.
 */
package app.moreapps;

import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import app.run.PostedTask;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import app.statistics.MultiStepLambda;
import app.text.StringUtils;

import kr.co.sysavan.sscore.AppContext;
import kr.co.sysavan.sscore.ElapsedTimer;

import org.json.JSONException;
import org.json.JSONObject;

import x8.s_2;

public final class JsBridge {
    public final MoreAppsView moreAppsView;

    public JsBridge(MoreAppsView moreAppsView) {
        this.moreAppsView = moreAppsView;
    }

    public static final String _access$getUrlSchemeFromAppInfo(JsBridge bridge, JSONObject appInfo, boolean withApiHost) {
        String scheme = bridge.optAppInfoString("url_scheme", appInfo);
        if (StringUtils.isBlank(scheme)) {
            scheme = "";
        } else {
            String suffix = "://";
            if (!StringUtils.contains(scheme, "://")) {
                if (withApiHost) {
                    suffix = "://api";
                }
            } else {
                if (!scheme.endsWith("://") || !withApiHost) {
                    return scheme;
                }
                suffix = "api";
            }
            scheme = scheme.concat(suffix);
        }
        return scheme;
    }

    /**
     * The market-specific key "<id>_<key>" wins over the plain key. If neither exists, optString
     * yields an empty string.
     */
    public final String optAppInfoString(String key, JSONObject appInfo) {
        String optString = appInfo.optString(key);
        String optString2 = appInfo.optString(moreAppsView.config.id + "_" + key, optString);
        s_2.p(optString2, "appInfo.optString(\"${ssm…value}_${key}\", fallback)");
        return optString2;
    }

    /**
     * Tries the scheme built with withApiHost false, then true. The sequence is lazy, so the
     * second scheme is built only if the first is not reported installed. Any exception, including
     * a non-JSONObject argument, makes the result false.
     */
    @JavascriptInterface
    public final boolean checkAppInstalled(Object appInfo) {
        s_2.q(appInfo, "appInfo");
        Object installedWithNoDebugVersion;
        try {
            JSONObject appInfoObj = (JSONObject) appInfo;
            Boolean[] debugFlags = new Boolean[]{Boolean.FALSE, Boolean.TRUE};
            Sequence flags = SequencesKt.sequenceOf(debugFlags);
            UrlSchemeMapper mapper = new UrlSchemeMapper(this, appInfoObj, 0);
            Sequence schemes = SequencesKt.map(flags, mapper);
            Function1 isInstalled = MultiStepLambda.KIND_22;
            // true as soon as any of the mapped url schemes is reported installed
            boolean found = false;
            Iterator iterator = schemes.iterator();
            while (iterator.hasNext()) {
                if ((Boolean) isInstalled.invoke(iterator.next())) {
                    found = true;
                    break;
                }
            }
            installedWithNoDebugVersion = found;
        } catch (Throwable th) {
            installedWithNoDebugVersion = com.bumptech.glide.d_2.k(th);
        }
        // A Result.Failure value becomes false; otherwise the found flag is returned.
        return (Boolean) (installedWithNoDebugVersion instanceof kotlin.Result.Failure ? Boolean.FALSE : installedWithNoDebugVersion);
    }

    /**
     * Closes the view, passing a ResultBundle built from nextAction. A JSONObject's keys are all
     * copied as strings, a String is stored under "action", and anything else, such as null,
     * closes with no result. Returns false when throttled.
     */
    @JavascriptInterface
    public final boolean closePage(Object nextAction) throws JSONException {
        MoreAppsView moreAppsView = this.moreAppsView;
        ElapsedTimer elapsedTimer = moreAppsView.throttle;
        boolean b;
        if (elapsedTimer.isExpired(2.0F)) {
            MoreAppsLogger.logger.debug("closePage " + nextAction, null);
            Bundle bundle = new Bundle();
            boolean hasAction = true;
            if (nextAction instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) nextAction;
                Iterator<String> keys = jsonObject.keys();
                s_2.p(keys, "nextAction.keys()");
                while (keys.hasNext()) {
                    String key = keys.next();
                    // getString stores non-string values in their string form, so the Bundle holds
                    // only strings.
                    bundle.putString(key, jsonObject.getString(key));
                }
            } else if (nextAction instanceof String) {
                bundle.putString("action", (String) nextAction);
            } else {
                hasAction = false;
            }
            if (hasAction) {
                ResultBundle resultBundle = new ResultBundle(bundle);
                moreAppsView.post(new PostedTask(27, moreAppsView, resultBundle));
            } else {
                moreAppsView.post(new PostedTask(27, moreAppsView, null));
            }
            // The reset happens only after an accepted call, so a dropped call does not extend the
            // wait.
            elapsedTimer.reset();
            b = true;
        } else {
            b = false;
        }
        return b;
    }

    /**
     * Not throttled; builds a new object on each call with market id, OS, OS release, model,
     * package name and app version.
     */
    @JavascriptInterface
    public final JSONObject getHostSystemInfo(Object param) throws JSONException {
        String str = com.bumptech.glide.d_2.q(AppContext.getSharedApplication()).versionName;
        s_2.p(str, "appctx.packageInfo.versionName");
        return new JSONObject()
                .put("market", this.moreAppsView.config.id)
                .put("os", "android")
                .put("os_version", Build.VERSION.RELEASE.toString())
                .put("model", Build.MODEL)
                .put("app_bundle_or_pkg", this.moreAppsView.getContext().getPackageName())
                .put("app_version", str);
    }

    /**
     * Unlike openUrl, this resets the throttle before posting. Both check and reset on the calling
     * thread, ahead of the posted work.
     */
    @JavascriptInterface
    public final void installOrLaunchApp(Object appInfo) {
        s_2.q(appInfo, "appInfo");
        MoreAppsView moreAppsView = this.moreAppsView;
        if (!moreAppsView.throttle.isExpired(2.0f)) {
            return;
        }
        moreAppsView.throttle.reset();
        androidx.emoji2.text.n_2 task = new androidx.emoji2.text.n_2(appInfo, this, moreAppsView, 12);
        // The action task is wrapped with its label before being posted to the view.
        moreAppsView.post(new androidx.emoji2.text.n_2(moreAppsView, task, "installOrLaunchApp", 11));
    }

    /**
     * Acts only past the throttle; the url is handed on as received, inside the posted task.
     */
    @JavascriptInterface
    public final void openUrl(Object url) {
        MoreAppsView moreAppsView = this.moreAppsView;
        ElapsedTimer elapsedTimer = moreAppsView.throttle;
        if (elapsedTimer.isExpired(2.0f)) {
            androidx.activity.b_2 task = new androidx.activity.b_2(18, url);
            moreAppsView.post(new androidx.emoji2.text.n_2(moreAppsView, task, "openUrl", 11));
            elapsedTimer.reset();
        }
    }
}
