package androidx.emoji2.text;

import android.net.Uri;

import org.json.JSONObject;

import app.moreapps.JsBridge;
import app.moreapps.MoreAppsLogger;
import app.moreapps.MoreAppsView;
import app.statistics.MultiStepLambda;
import kr.co.sysavan.sscore.MarketUtils;

/**
 * App tasks R8 merged into this class, posted by the more-apps page's bridge:
 * kind 11 (view, task, name) runs task, logging a failure under name;
 * kind 12 (appInfo, bridge, view) is installOrLaunchApp: opens the app by its url scheme when it
 * is installed, else keeps appInfo as the view's pending request (reported to the page when the
 * app is back in front and the app is installed) and opens the app's store page. The store id is
 * read as "app_id" (market-prefixed first, like the other app-info keys; the key name is a guess).
 */
public final class n_2 implements Runnable {
    private final Object a;
    private final Object b;
    private final Object c;
    private final int kind;

    public n_2(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 11) {
            try {
                ((Runnable) b).run();
            } catch (Throwable t) {
                MoreAppsLogger.logger.error((String) c, t);
            }
            return;
        }
        JSONObject appInfo = (JSONObject) a;
        JsBridge bridge = (JsBridge) b;
        MoreAppsView view = (MoreAppsView) c;
        for (boolean withApiHost : new boolean[]{false, true}) {
            String scheme = JsBridge._access$getUrlSchemeFromAppInfo(bridge, appInfo, withApiHost);
            if ((Boolean) MultiStepLambda.KIND_22.invoke(scheme)) {
                com.bumptech.glide.d_2.x(Uri.parse(scheme), view.getContext(), false, 0);
                return;
            }
        }
        view.extras = appInfo;
        MarketUtils.openMarket(view.config, bridge.optAppInfoString("app_id", appInfo), true, null);
    }
}
