/*
 * Stands in for the native game's side of SSGameMsgBox (libcocos2dcpp, not here): records the
 * results of message and input boxes in NativeLog.
 */
package standin;

import kr.co.sysavan.SSGameMsgBox;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SSGameMsgBox.class)
public class ShadowSSGameMsgBox {
    @Implementation
    protected static void onSSGameMsgBoxResult(int adInfo, int btnId) {
        NativeLog.record("SSGameMsgBox.onSSGameMsgBoxResult", adInfo, btnId);
    }

    @Implementation
    protected static void onSSGameMsgInputBoxResult(int adInfo, int id, String msg) {
        NativeLog.record("SSGameMsgBox.onSSGameMsgInputBoxResult", adInfo, id, msg);
    }
}
