/*
 * Stands in for the native game's side of HostClientProxy (libcocos2dcpp, not here): records each
 * message the app sends to the game in NativeLog.
 */
package standin;

import kr.co.sysavan.cocos2dx.common.HostClientProxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(HostClientProxy.class)
public class ShadowHostClientProxy {
    @Implementation
    protected void nativeSendMessageToClient(String key, String msg) {
        NativeLog.record("HostClientProxy.nativeSendMessageToClient", key, msg);
    }
}
