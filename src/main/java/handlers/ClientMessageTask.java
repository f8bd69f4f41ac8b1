package handlers;

import kr.co.sysavan.cocos2dx.common.HostClientProxy;

/**
 * Posted by HostClientProxy.onMessageFromClient on its handler: hands a message from the game to
 * the registered listener. The first argument is the merged task's kind; 26 is the only one here.
 */
public final class ClientMessageTask implements Runnable {
    private final String key;
    private final String msg;

    public ClientMessageTask(int kind, String key, String msg) {
        this.key = key;
        this.msg = msg;
    }

    @Override
    public void run() {
        HostClientProxy.dispatchMessageFromClient(key, msg);
    }
}
