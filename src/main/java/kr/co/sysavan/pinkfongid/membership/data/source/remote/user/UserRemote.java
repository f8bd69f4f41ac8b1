package kr.co.sysavan.pinkfongid.membership.data.source.remote.user;

import kotlin.coroutines.Continuation;

import kr.co.sysavan.pinkfongid.membership.data.PidUserInfo;
import kr.co.sysavan.pinkfongid.membership.data.request.LoginRequest;

public interface UserRemote {

    /**
     * Continuation with an Object return is the Kotlin suspend convention: the result may come
     * later through the continuation.
     */
    Object loadUserInfo(Continuation continuation);

    Object logout(Continuation continuation);

    Boolean login(LoginRequest loginRequest);

    PidUserInfo getUserInfo();

    boolean isLoggedIn();
}
