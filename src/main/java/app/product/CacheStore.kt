package app.product

import kr.co.sysavan.pinkfongid.membership.data.source.local.product.ProductCache

/** Holds the product settings cache (pre-live mode, the page). */
interface CacheStore {
    val cache: ProductCache
}
