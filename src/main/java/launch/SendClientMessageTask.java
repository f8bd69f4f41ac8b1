package launch;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kr.co.sysavan.cocos2dx.common.HostClientProxy;

/**
 * Queued on SharedGLQueue by HostClientProxy.sendMessageToClient: sends a message to the game on
 * its GL thread. The middle argument is the merged task's kind; 1 is the only one here.
 */
public final class SendClientMessageTask implements Function0<Unit> {
    private final String key;
    private final String msg;

    public SendClientMessageTask(String key, int kind, String msg) {
        this.key = key;
        this.msg = msg;
    }

    @Override
    public Unit invoke() {
        HostClientProxy.INSTANCE.nativeSendMessageToClient(key, msg);
        return Unit.INSTANCE;
    }
}
