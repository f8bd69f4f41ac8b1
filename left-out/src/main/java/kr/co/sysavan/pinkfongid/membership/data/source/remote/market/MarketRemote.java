package kr.co.sysavan.pinkfongid.membership.data.source.remote.market;

import kr.co.sysavan.pinkfongid.membership.data.param.PurchaseParams;
import kr.co.sysavan.pinkfongid.membership.data.request.Request;

import purchase.PurchaseContinuation;

import kotlin.coroutines.Continuation;

import frame.CoroutineStackFrame;

/**
 * Market operations. Each takes its coroutine continuation last and returns Object, either the
 * result or a suspension marker.
 */
public interface MarketRemote {

    Object sendRequest(Request request, Continuation continuation);

    Object purchase(
            PurchaseParams purchaseParams,
            PurchaseContinuation continuation
    );

    Object verifyPurchase(PurchaseParams purchaseParams, CoroutineStackFrame continuation);

    Object fetchItem(String marketId, Continuation continuation);

    Object getMarketItems(Continuation continuation);
}
