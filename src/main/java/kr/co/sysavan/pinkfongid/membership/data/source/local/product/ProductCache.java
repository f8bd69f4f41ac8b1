package kr.co.sysavan.pinkfongid.membership.data.source.local.product;

/**
 * Local cache of the product page settings (ProductCacheImpl).
 */
public interface ProductCache {
    boolean isPreLiveMode();

    void setPreLiveMode(boolean isPreLiveMode);

    void clear();
}
