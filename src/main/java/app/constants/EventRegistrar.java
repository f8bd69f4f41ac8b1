/*
 * Connects a listener list to the app-local broadcast bus. Construction looks up the
 * LocalBroadcastManager for the context, creates a DispatchReceiver holding this registrar and
 * registers it right away. The listener id and list are stored next to the receiver, and nothing
 * here unregisters it.
 */
package app.constants;

import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import callback.DispatchReceiver;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class EventRegistrar {
    public final int listenerId;
    public final List listeners;
    public final LocalBroadcastManager broadcastManager;
    public final DispatchReceiver receiver;

    public EventRegistrar(Context context, int listenerId, List listeners) {
        // A null context or listener list fails here with an exception, before anything is
        // registered.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listeners, "listeners");
        this.listenerId = listenerId;
        this.listeners = listeners;
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(manager, "getInstance(context)");
        broadcastManager = manager;
        // listenerId and listeners are already assigned by the time this registrar is handed to
        // the receiver.
        receiver = new DispatchReceiver(13, this);
        // Registers the receiver for WEBVIEW_EVENT, indexed both by receiver and by action
        IntentFilter filter = new IntentFilter("WEBVIEW_EVENT");
        broadcastManager.registerReceiver(receiver, filter);
    }
}
