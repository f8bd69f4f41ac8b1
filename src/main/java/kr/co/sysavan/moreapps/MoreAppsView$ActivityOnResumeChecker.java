/*
 * Watches the host lifecycle, and on each resume passes the view's pending extras to the bridge's
 * checkAppInstalled test. When that test passes, the extras are sent to the page in the DWebView
 * as a native-to-JavaScript call. That call is either queued or dispatched at once. The pending
 * extras are cleared after every resume that found them, whatever the test returned, so each
 * pending request is acted on at most once. The other lifecycle callbacks do nothing.
 */
package kr.co.sysavan.moreapps;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;

import org.json.JSONObject;

import app.moreapps.MoreAppsView;

import wendu.dsbridge.clone.DWebView;
import wendu.dsbridge.clone.c_2;
import wendu.dsbridge.clone.g_2;

import x8.s_2;

public final class MoreAppsView$ActivityOnResumeChecker implements DefaultLifecycleObserver {
    public final MoreAppsView moreAppsView;

    public MoreAppsView$ActivityOnResumeChecker(MoreAppsView moreAppsView) {
        this.moreAppsView = moreAppsView;
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        MoreAppsView moreAppsView = this.moreAppsView;
        JSONObject extras = moreAppsView.extras;
        if (extras != null) {
            if (moreAppsView.jsBridge.checkAppInstalled(extras)) {
                MoreAppsView view = this.moreAppsView;
                DWebView webView = (DWebView) view.binding.webView;
                Object[] args = new Object[1];
                JSONObject pending = view.extras;
                s_2.o(pending);
                args[0] = pending;
                synchronized (webView) {
                    g_2 call = new g_2(++webView.H, args);
                    ArrayList list = webView.K;
                    // Queue the call while the page is not ready yet, otherwise dispatch it now.
                    if (list != null) {
                        list.add(call);
                    } else {
                        // The call's string form is embedded as the single argument of
                        // window._handleMessageFromNative in a script string.
                        String script = String.format("window._handleMessageFromNative(%s)", call.toString());
                        webView.i(new c_2(0, webView, script));
                    }
                }
            }
            this.moreAppsView.extras = null;
        }
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
    }
}
