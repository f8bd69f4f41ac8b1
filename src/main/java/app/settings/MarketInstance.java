package app.settings;

import kr.co.sysavan.pinkfongid.membership.data.param.ConsumeParams;
import kr.co.sysavan.pinkfongid.membership.data.param.MarketPurchaseParams;
import kr.co.sysavan.pinkfongid.membership.data.param.ProductDetailParams;
import kr.co.sysavan.pinkfongid.membership.data.param.RestoreParams;

/**
 * The store's billing (Market.INSTANCE), made by class name for the current market; each call
 * answers through the callback in its params.
 */
public interface MarketInstance {
    void restore(RestoreParams params);

    void queryProductDetails(ProductDetailParams params);

    void purchase(MarketPurchaseParams params);

    void consume(ConsumeParams.Google params);
}
