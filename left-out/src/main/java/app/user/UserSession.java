package app.user;

import kr.co.sysavan.pinkfongid.membership.data.source.remote.user.UserRemote;
import kr.co.sysavan.pinkfongid.membership.data.source.remote.user.UserRemoteImpl;

import coroutines.SuspendContinuation;

public final class UserSession {
    public final UserRemote userRemote;

    public UserSession(UserRemoteImpl userRemoteImpl) {
        this.userRemote = userRemoteImpl;
    }

    /**
     * Reads the remote's logged-in state on every call; this session caches nothing.
     */
    public final boolean isSignedIn() {
        return this.userRemote.isLoggedIn();
    }

    public final Object fetchUser(SuspendContinuation continuation) {
        return this.userRemote.logout(continuation);
    }
}
