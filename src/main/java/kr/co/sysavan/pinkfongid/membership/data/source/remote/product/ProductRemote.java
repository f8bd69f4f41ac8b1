package kr.co.sysavan.pinkfongid.membership.data.source.remote.product;

import kr.co.sysavan.pinkfongid.membership.data.request.Request;

import kotlin.coroutines.Continuation;

public interface ProductRemote {
    /**
     * Suspends until the products for the request arrive through the continuation.
     */
    Object getProducts(Request request, Continuation continuation);
}
