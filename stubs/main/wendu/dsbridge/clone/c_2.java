/*
 * Stands in for a Runnable of DSBridge's WebView (in the app's vendored copy): kind 0 evaluates a
 * script in the page, the only kind the app makes.
 */
package wendu.dsbridge.clone;

public final class c_2 implements Runnable {
    private final int kind;
    private final DWebView webView;
    private final String script;

    public c_2(int kind, DWebView webView, String script) {
        this.kind = kind;
        this.webView = webView;
        this.script = script;
    }

    @Override
    public void run() {
        if (kind == 0) {
            webView.evaluateJavascript(script, null);
        }
    }
}
