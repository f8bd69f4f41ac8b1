package app.membership4;

import java.util.List;

import kr.co.sysavan.pinkfongid.membership.data.param.PurchaseParams;

import coroutine.context.d_2;

/**
 * Methods taking a d_2 return Object, so callers cast the result themselves.
 */
public interface MembershipRepository {

    void clearCache();

    List getCachedItems();

    Object fetchProducts(d_2 continuation);

    Object fetchPurchaseHistory(d_2 continuation);

    Object purchase(PurchaseParams params, d_2 continuation);
}
