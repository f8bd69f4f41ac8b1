/*
 * Kotlin Function1 that turns a Boolean into a URL scheme for one app entry, passing it to
 * JsBridge as the withApiHost flag. checkAppInstalled maps false and true through it. Both kind
 * branches make the same call, so kind does not change the result.
 */
package app.moreapps;

import org.json.JSONObject;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class UrlSchemeMapper extends Lambda implements Function1 {
    public final JsBridge bridge;
    public final JSONObject appInfo;
    public final int kind;

    public UrlSchemeMapper(JsBridge bridge, JSONObject appInfo, int kind) {
        // Arity 1 tells the Lambda base this function takes one argument.
        super(1);
        this.kind = kind;
        this.bridge = bridge;
        this.appInfo = appInfo;
    }

    @Override
    public final Object invoke(Object isDebug) {
        JsBridge bridge = this.bridge;
        JSONObject appInfo = this.appInfo;
        switch (this.kind) {
            case 0: {
                // The argument must be a Boolean; any other type fails this cast.
                boolean booleanValue = (Boolean) isDebug;
                return JsBridge._access$getUrlSchemeFromAppInfo(bridge, appInfo, booleanValue);
            }
            default: {
                boolean booleanValue = (Boolean) isDebug;
                return JsBridge._access$getUrlSchemeFromAppInfo(bridge, appInfo, booleanValue);
            }
        }
    }
}
