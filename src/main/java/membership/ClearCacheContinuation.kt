/*
 * Fetches purchase history, clears the session cache and then the app cache, and returns a fresh
 * product fetch.
 */
package membership

import kr.co.sysavan.pinkfongid.membership.data.OwnedItem
import kr.co.sysavan.pinkfongid.membership.data.Result

internal suspend fun MembershipRepository.clearCache() : Result<List<OwnedItem>?> {
    appRepository.fetchPurchaseHistory()
    cache.clearSession()
    appRepository.clearCache()
    return appRepository.fetchProducts()
}
