/*
 * Stands in for the native game's side of BravaRelProxy (libcocos2dcpp, not here): records the kids
 * lock's result in NativeLog.
 */
package standin;

import kr.co.sysavan.cocos2dx.common.BravaRelProxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(BravaRelProxy.class)
public class ShadowBravaRelProxy {
    @Implementation
    protected void nativeSendBravaRelResult(boolean passed, int type) {
        NativeLog.record("BravaRelProxy.nativeSendBravaRelResult", passed, type);
    }
}
