package app.membership4;

import kr.co.sysavan.pinkfongid.membership.data.request.LoginRequest;
import kr.co.sysavan.pinkfongid.membership.data.request.PurchaseRequest;

import coroutine.context.d_2;

/**
 * Only login, refreshToken, getUserInfo and requestPurchase take a d_2. The other members return
 * their result directly.
 */
public interface MembershipSession {

    String getToken();

    boolean isLoggedIn();

    boolean isAutoLoginEnabled();

    void setAutoLoginEnabled(boolean enabled);

    void clearSession();

    Object login(LoginRequest request, d_2 continuation);

    Object refreshToken(d_2 continuation);

    Object getUserInfo(d_2 continuation);

    Object requestPurchase(PurchaseRequest request, d_2 continuation);
}
