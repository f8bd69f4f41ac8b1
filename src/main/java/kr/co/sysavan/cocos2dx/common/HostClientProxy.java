/*
 * Relays string messages between a client and the host. Messages arriving through
 * onMessageFromClient are posted to gHandler and reach the single listener set with setListener;
 * with no listener they are dropped. Outgoing messages from sendMessageToClient are queued on
 * SharedGLQueue.
 */
package kr.co.sysavan.cocos2dx.common;

import android.os.Handler;
import android.os.Looper;

import handlers.ClientMessageTask;

import kr.co.sysavan.ssgamelib.SharedGLQueue;

import launch.SendClientMessageTask;

import runtime.Checks;

public final class HostClientProxy {
    public static final HostClientProxy INSTANCE = new HostClientProxy();
    private static OnMessageFromClientListener clientListener;
    /**
     * Created at class load on the main looper; setGHandler can redirect later deliveries to a
     * handler on another thread.
     */
    private static Handler gHandler = new Handler(Looper.getMainLooper());

    private HostClientProxy() {
    }

    public final Handler getGHandler() {
        return gHandler;
    }

    public final void setGHandler(Handler handler) {
        Checks.checkNotNullParameter(handler, "<set-?>");
        gHandler = handler;
    }

    public interface OnMessageFromClientListener {
        void onMessageFromClient(String str, String str2);
    }

    public final native void nativeSendMessageToClient(String key, String msg);

    public static final void onMessageFromClient(String key, String msg) {
        Checks.checkNotNullParameter(key, "key");
        // Only key is checked here, so msg may be null; sendMessageToClient, by contrast, requires
        // both arguments.
        gHandler.post(new ClientMessageTask(26, key, msg));
    }

    public final void setListener(OnMessageFromClientListener listener) {
        Checks.checkNotNullParameter(listener, "listener");
        // A later call replaces the earlier listener, since only one is kept.
        clientListener = listener;
    }

    // Entry point used by the posted task to reach the private delivery method.
    public static void dispatchMessageFromClient(String key, String msg) {
        deliverMessageFromClient(key, msg);
    }

    private static void deliverMessageFromClient(String key, String msg) {
        Checks.checkNotNullParameter(key, "$key");
        OnMessageFromClientListener onMessageFromClientListener = clientListener;
        if (onMessageFromClientListener == null) {
            return;
        }
        onMessageFromClientListener.onMessageFromClient(key, msg);
    }

    public static final void sendMessageToClient(String key, String msg) {
        Checks.checkNotNullParameter(key, "key");
        Checks.checkNotNullParameter(msg, "msg");
        SharedGLQueue.INSTANCE.enqueue(new SendClientMessageTask(key, 1, msg));
    }
}
