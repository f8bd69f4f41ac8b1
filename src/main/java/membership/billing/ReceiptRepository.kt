/*
 * Runs the same receipt flow as the session class, but returns the remote service's submitReceipt
 * result directly, with no follow-up hook. When the billing status lookup or the receipt
 * submission fails, it tries to reload owned items from the server. Even then, it still returns
 * the original error. Cached owned items are read from remoteApi.cache.
 */
package membership.billing

import app.membership.BillingService
import app.membership4.MembershipRepository
import app.purchase.ApiHolder
import app.user.UserSession
import kr.co.sysavan.pinkfongid.membership.data.Headers
import kr.co.sysavan.pinkfongid.membership.data.OwnedItem
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.param.PurchaseParams
import kr.co.sysavan.pinkfongid.membership.data.request.restapi.OwnedItemRequest
import kr.co.sysavan.pinkfongid.membership.data.request.restapi.ReceiptRequest
import kr.co.sysavan.pinkfongid.membership.data.toOwnedItems

class ReceiptRepository(
    private val remoteApi: BillingService,
    private val billingClient: ApiHolder,
    private val loginState: UserSession,
) : MembershipRepository {

    override suspend fun fetchProducts() = fetchWithReceipts()

    override suspend fun fetchPurchaseHistory() = loginState.userRemote.logout()

    override fun clearCache() {
        remoteApi.cache.clear()
    }

    /**
     * Returns an empty list, never null, when the cache holds no owned items.
     */
    override fun getCachedItems() = remoteApi.cache.getOwnedItems()?.toOwnedItems() ?: emptyList()

    override suspend fun purchase(params: PurchaseParams) = purchaseWithReceipt(params)

    suspend fun purchaseWithReceipt(params: PurchaseParams): Result<List<OwnedItem>?> {
        val receipts = when (val result = billingClient.purchase(params)) {
            is Result.Success -> result.data
            is Result.Error -> return result
        }

        val signedIn = loginState.isSignedIn()
        val token = if (signedIn) {
            when (val result = loginState.fetchUser()) {
                is Result.Success -> result.data
                else -> return result as Result.Error
            }
        } else {
            null
        }
        val payload = ReceiptRequest(Headers(token), receipts, signedIn)
        // The server's reply is the result; nothing runs after submission.
        return remoteApi.submitReceipt(payload)
    }

    suspend fun fetchWithReceipts(): Result<List<OwnedItem>?> {
        // Here the token is fetched before the billing status, so a token failure returns before
        // the billing client is ever queried.
        val signedIn = loginState.isSignedIn()
        val token = if (signedIn) {
            when (val result = loginState.fetchUser()) {
                is Result.Success -> result.data
                else -> return result as Result.Error
            }
        } else {
            null
        }

        val info = when (val result = billingClient.fetchStatus()) {
            is Result.Success -> result.data
            is Result.Error -> {
                // The fallback returns nothing, so the caller still receives the billing error.
                fetchOwnedItemsIfNeeded(signedIn, token)
                return result
            }
        }

        val payload = ReceiptRequest(Headers(token), info, signedIn)
        val result = remoteApi.submitReceipt(payload)

        // The same fallback runs when the server rejects the receipt; the submit error is still
        // what gets returned.
        if (result is Result.Error) {
            fetchOwnedItemsIfNeeded(signedIn, token)
        }
        return result
    }

    // Reloads owned items by user token when signed in, otherwise by the stored account id if there is one.
    private suspend fun fetchOwnedItemsIfNeeded(signedIn: Boolean, token: String?) {
        if (signedIn) {
            val payload = OwnedItemRequest(Headers(token))
            remoteApi.fetchOwnedItems(payload)
        } else {
            val accountId = remoteApi.getAccountId()
            // When signed out and the account id is null or empty, nothing is fetched.
            if (accountId != null && accountId.isNotEmpty()) {
                // The account id travels as rgToken, with a null header token.
                val payload = OwnedItemRequest(Headers(null), rgToken = accountId)
                remoteApi.fetchOwnedItems(payload)
            }
        }
    }
}
