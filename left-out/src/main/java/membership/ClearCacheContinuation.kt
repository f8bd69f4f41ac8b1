package membership

import kr.co.sysavan.pinkfongid.membership.data.Result

internal suspend fun MembershipRepository.clearCache() : Result<List<PurchaseResponse?>> {
    // The history fetch result is discarded; products are refetched only after both caches clear.
    appRepository.fetchPurchaseHistory()
    cache.clearCache()
    appRepository.clearCache()
    return appRepository.fetchProducts()
}
