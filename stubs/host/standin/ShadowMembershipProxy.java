/*
 * The native game's side of MembershipProxy (a Robolectric shadow of its natives): records each
 * result the app sends to the game in NativeLog.
 */
package standin;

import java.util.ArrayList;

import kr.co.sysavan.cocos2dx.common.MembershipProxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MembershipProxy.class)
public class ShadowMembershipProxy {
    @Implementation
    protected void nativeSendMembershipResult(int requestType, String status, boolean success) {
        NativeLog.record("MembershipProxy.nativeSendMembershipResult", requestType, status, success);
    }

    @Implementation
    protected void nativeSendOwnedItems(int requestType, ArrayList<String> items, boolean success) {
        NativeLog.record("MembershipProxy.nativeSendOwnedItems", requestType, items, success);
    }
}
