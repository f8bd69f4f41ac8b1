/*
 * Stands in for DSBridge's WebView (the app's vendored copy of wendu's DSBridge-Android, which no
 * registry here serves); only the members the app calls, under the copy's names:
 * F = the JavaScript objects by namespace ("" for the default one), H = the last call id of
 * native-to-page calls, K = calls waiting until the page says it is ready (null once it is),
 * i(Runnable) = run on the main thread.
 *
 * The page calls native code through the JavaScript interface "_dsbridge":
 * call("namespace.method", "{\"data\": arg}") runs that @JavascriptInterface method of the object
 * registered under the namespace with arg (a JSONObject, array, string or number as sent) and
 * answers {"code": 0, "data": result}, or {"code": -1, "data": message} when there is no such
 * method. "_dsb.dsinit" is the page saying it is ready: the waiting calls are then sent to it as
 * window._handleMessageFromNative(callInfo).
 */
package wendu.dsbridge.clone;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class DWebView extends WebView {
    public final HashMap<String, Object> F = new HashMap<>();
    public int H;
    public ArrayList<g_2> K;
    private final Handler main = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        F.put("_dsb", new Internal());
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return DWebView.this.call(methodName, argStr);
            }
        }, "_dsbridge");
    }

    /** Runs r on the main thread: now when already there, else posted. */
    public final void i(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            main.post(r);
        }
    }

    @Override
    public void loadUrl(String url) {
        if (url != null && url.startsWith("javascript:")) {
            i(() -> evaluateJavascript(url.substring("javascript:".length()), null));
            return;
        }
        synchronized (this) {
            K = new ArrayList<>();
        }
        i(() -> super.loadUrl(url));
    }

    String call(String methodName, String argStr) {
        int dot = methodName.lastIndexOf('.');
        String namespace = dot < 0 ? "" : methodName.substring(0, dot);
        String name = methodName.substring(dot + 1);
        Object target = F.get(namespace);
        JSONObject answer = new JSONObject();
        try {
            Object arg = argStr == null ? null : new JSONObject(argStr).opt("data");
            Method method = target == null ? null : find(target, name);
            if (method == null) {
                answer.put("code", -1).put("data", "Java method " + methodName + " is not found");
                return answer.toString();
            }
            method.setAccessible(true);
            Object result = method.invoke(target, arg);
            answer.put("code", 0).put("data", result == null ? JSONObject.NULL : result);
        } catch (Exception e) {
            try {
                answer.put("code", -1).put("data", "Call failed: " + e.getCause());
            } catch (JSONException ignored) {
                // a string always fits
            }
        }
        return answer.toString();
    }

    private static Method find(Object target, String name) {
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == 1
                    && m.isAnnotationPresent(JavascriptInterface.class)) {
                return m;
            }
        }
        return null;
    }

    /** The bridge's own calls from the page. */
    private final class Internal {
        @JavascriptInterface
        public boolean dsinit(Object ignored) {
            ArrayList<g_2> waiting;
            synchronized (DWebView.this) {
                waiting = K;
                K = null;
            }
            if (waiting != null) {
                for (g_2 call : waiting) {
                    i(new c_2(0, DWebView.this, String.format("window._handleMessageFromNative(%s)", call)));
                }
            }
            return true;
        }

        @JavascriptInterface
        public boolean hasNativeMethod(Object args) {
            String name = args instanceof JSONObject ? ((JSONObject) args).optString("name") : String.valueOf(args);
            int dot = name.lastIndexOf('.');
            Object target = F.get(dot < 0 ? "" : name.substring(0, dot));
            return target != null && find(target, name.substring(dot + 1)) != null;
        }
    }
}
