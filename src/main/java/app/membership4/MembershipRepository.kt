package app.membership4

import kr.co.sysavan.pinkfongid.membership.data.OwnedItem
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.param.PurchaseParams

/**
 * The game's membership calls: owned items (synced with the store and the server), purchases.
 */
interface MembershipRepository {

    fun clearCache()

    fun getCachedItems(): List<OwnedItem>

    suspend fun fetchProducts(): Result<List<OwnedItem>?>

    suspend fun fetchPurchaseHistory(): Any?

    suspend fun purchase(params: PurchaseParams): Result<List<OwnedItem>?>
}
