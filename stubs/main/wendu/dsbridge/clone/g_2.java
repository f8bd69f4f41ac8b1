/*
 * Stands in for DSBridge's CallInfo (in the app's vendored copy): a native-to-page call, sent as
 * window._handleMessageFromNative({"method", "callbackId", "data": "[args as JSON]"}). The copy's
 * constructor takes no method name; the one call the app makes tells the page that an app it asked
 * to install is now installed, so the name is "onAppInstalled" (a guess).
 */
package wendu.dsbridge.clone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class g_2 {
    private final int callbackId;
    private final Object[] args;

    public g_2(int callbackId, Object[] args) {
        this.callbackId = callbackId;
        this.args = args;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject()
                    .put("method", "onAppInstalled")
                    .put("callbackId", callbackId)
                    .put("data", new JSONArray(args).toString())
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
