package actions;

import callback.RevokeCallback;
import kr.co.sysavan.cocos2dx.common.MembershipProxy;

/**
 * The app's small actions by kind. Kind 14: after sign-out has revoked the tokens, the game is told
 * the authorization state again (CHECK_AUTHORIZED, now with an empty status).
 */
public final class ActionLambda implements RevokeCallback {
    public final int kind;

    public ActionLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public void onRevoked() {
        MembershipProxy.checkAuthorized();
    }
}
