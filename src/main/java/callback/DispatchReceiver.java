package callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.constants.EventRegistrar;
import app.constants.WebViewEvent;

/**
 * R8's merged BroadcastReceiver, dispatching on its kind. Kind 13: the web browser's WEBVIEW_EVENT
 * for an EventRegistrar (FinestWebView's BroadcastManager): events carry the browser's key, and
 * UNREGISTER, sent when that browser closes, removes the receiver. The listener calls for the other
 * events need FinestWebView's WebViewListener type, which the project doesn't hold; no screen adds one.
 */
public final class DispatchReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object owner;

    public DispatchReceiver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind == 13) {
            EventRegistrar registrar = (EventRegistrar) owner;
            if (intent.getIntExtra("EXTRA_KEY", Integer.MIN_VALUE) != registrar.listenerId) {
                return;
            }
            if (intent.getSerializableExtra("EXTRA_TYPE") == WebViewEvent.UNREGISTER) {
                registrar.broadcastManager.unregisterReceiver(this);
            }
        }
    }
}
