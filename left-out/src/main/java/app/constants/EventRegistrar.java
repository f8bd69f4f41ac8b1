package app.constants;

import android.content.Context;
import android.content.IntentFilter;

import broadcast.BroadcastRegistry;
import broadcast.ReceiverEntry;

import callback.DispatchReceiver;

import java.util.ArrayList;
import java.util.List;

import checks.Intrinsics;

/**
 * Registers one receiver for WEBVIEW_EVENT when constructed, carrying the listener id and listener
 * list.
 */
public final class EventRegistrar {
    public final int listenerId;
    public final List listeners;
    public final BroadcastRegistry broadcastManager;
    public final DispatchReceiver receiver;

    public EventRegistrar(Context context, int listenerId, List listeners) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listeners, "listeners");
        this.listenerId = listenerId;
        this.listeners = listeners;
        BroadcastRegistry manager = BroadcastRegistry.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(manager, "getInstance(context)");
        broadcastManager = manager;
        receiver = new DispatchReceiver(13, this);
        // Registers the receiver for WEBVIEW_EVENT, indexed both by receiver and by action
        IntentFilter filter = new IntentFilter("WEBVIEW_EVENT");
        // Both indexes are updated inside one lock on receivers, so the per-receiver and
        // per-action lists change together.
        synchronized (broadcastManager.receivers) {
            // The same record instance is shared by both indexes.
            ReceiverEntry record = new ReceiverEntry(receiver, filter);
            ArrayList list = (ArrayList) broadcastManager.receivers.get(receiver);
            if (list == null) {
                // Capacity 1 fits the usual case of one record per receiver.
                list = new ArrayList<>(1);
                broadcastManager.receivers.put(receiver, list);
            }
            list.add(record);
            // This filter holds a single action, so the loop runs once.
            for (int i = 0; i < filter.countActions(); i++) {
                String action = filter.getAction(i);
                ArrayList actionList = (ArrayList) broadcastManager.actions.get(action);
                if (actionList == null) {
                    actionList = new ArrayList<>(1);
                    broadcastManager.actions.put(action, actionList);
                }
                actionList.add(record);
            }
        }
    }
}
