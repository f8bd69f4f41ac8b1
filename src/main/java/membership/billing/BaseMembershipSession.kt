/*
 * Makes purchases and status syncs through the billing client, then posts the resulting receipts
 * to the remote billing service. When the user is signed in, the receipt carries the user token
 * fetched from loginState. Only after the server accepts the receipt does the flow call the
 * subclass hook executeWithToken with that token. getUserInfo, requestPurchase and refreshToken
 * all end in that hook. Session flags and cached data live in store.cache.
 */
package membership.billing

import app.membership.BillingService
import app.membership4.MembershipSession
import app.product.CacheStore
import app.purchase.ApiHolder
import app.user.UserSession
import kr.co.sysavan.pinkfongid.membership.data.Headers
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.State
import kr.co.sysavan.pinkfongid.membership.data.param.PurchaseParams
import kr.co.sysavan.pinkfongid.membership.data.request.LoginRequest
import kr.co.sysavan.pinkfongid.membership.data.request.PurchaseRequest
import kr.co.sysavan.pinkfongid.membership.data.request.restapi.OwnedItemRequest
import kr.co.sysavan.pinkfongid.membership.data.request.restapi.ReceiptRequest

abstract class BaseMembershipSession(
    val store: CacheStore,
    val remoteApi: BillingService,
    val billingClient: ApiHolder,
    val loginState: UserSession,
) : MembershipSession {

    /**
     * Reads the sign-in state from loginState on every access; nothing is cached here.
     */
    override val isLoggedIn get() = loginState.isSignedIn()

    override suspend fun getUserInfo() = syncPurchasesWithReceipts()

    /**
     * This token is whatever remoteApi.getAccountId returns, not the user token fetched through
     * loginState.fetchUser, which the other flows use.
     */
    override val token get() = remoteApi.getAccountId()

    override fun clearSession() {
        // Clears only store.cache; this method never calls into loginState.
        store.cache.clear()
    }

    /**
     * Has no backing field: both the getter and the setter go straight to the cache's pre-live
     * mode flag.
     */
    override var isAutoLoginEnabled: Boolean
        get() = store.cache.isPreLiveMode()
        set(value) {
            store.cache.setPreLiveMode(value)
        }

    override suspend fun requestPurchase(request: PurchaseRequest) =
        purchaseWithReceipt(request)

    override suspend fun refreshToken() = restoreWithToken()

    override suspend fun login(request: LoginRequest) {
        // Returns Unit, so callers get no Result from this call whatever userRemote.login does.
        loginState.userRemote.login(request)
    }

    suspend fun restoreWithToken(): Result<Any> {
        // Any result other than Success is returned cast to Result.Error, so executeWithToken runs
        // only with a token that was actually fetched.
        val token = when (val result = loginState.fetchUser()) {
            is Result.Success -> result.data
            else -> return result as Result.Error
        }
        return executeWithToken(token)
    }

    /**
     * This is the final step of every flow here. It receives null when a purchase or sync ran
     * while the user was signed out.
     */
    abstract suspend fun executeWithToken(token: String?): Result<Any>

    suspend fun purchaseWithReceipt(request: PurchaseRequest): Result<Any> {
        // A request of any other kind throws IllegalArgumentException before billing starts. This
        // check also lets the when below cover only the two Google subtypes.
        require(request is PurchaseRequest.Google)

        val purchaseParams = when (request) {
            is PurchaseRequest.Google.Subs -> {
                // Subs requests build Subs params and NcItem requests build NonConsume params,
                // each from the request's activity and product id.
                val receiptParams = PurchaseParams.Google.Subs.Builder(request.activity).apply {
                    setProduct(request.productId)
                }
                PurchaseParams.Google.Subs(receiptParams)
            }
            is PurchaseRequest.Google.NcItem -> {
                val receiptParams = PurchaseParams.Google.NonConsume.Builder(request.activity).apply {
                    setProduct(request.productId)
                }
                PurchaseParams.Google.NonConsume(receiptParams)
            }
        }

        // A billing failure is returned at once; the server is not contacted.
        val receipts = when (val result = billingClient.purchase(purchaseParams)) {
            is Result.Success -> result.data
            is Result.Error -> return result
        }

        val signedIn = loginState.isSignedIn()
        // The token is fetched only for signed-in users. Signed-out purchases send Headers(null)
        // and signedIn = false.
        val token = if (signedIn) {
            when (val result = loginState.fetchUser()) {
                is Result.Success -> result.data
                else -> return result as Result.Error
            }
        } else {
            null
        }
        val payload = ReceiptRequest(Headers(token), receipts, signedIn)

        val result = remoteApi.submitReceipt(payload)
        return when (result) {
            is Result.Success -> {
                // The submitReceipt response data is not used; the caller gets executeWithToken's
                // result instead.
                executeWithToken(token)
            }
            is Result.Error -> result
        }
    }

    suspend fun syncPurchasesWithReceipts(): Result<Any> {
        // Unlike purchaseWithReceipt, a status failure is passed to recoverFromError rather than
        // returned directly.
        val info = when (val result = billingClient.fetchStatus()) {
            is Result.Success -> result.data
            else -> return recoverFromError(result as Result.Error)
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
        val payload = ReceiptRequest(Headers(token), info, signedIn)

        val result = remoteApi.submitReceipt(payload)
        return when (result) {
            is Result.Success -> {
                executeWithToken(token)
            }
            is Result.Error -> result
        }
    }

    // When Google billing is unavailable, a signed-in user's owned items are loaded from the server instead.
    private suspend fun recoverFromError(error: Result.Error): Result<Any> {
        // Either check fails fast: a signed-out user, or any error state other than
        // GoogleBillingUnavailable, gets the original error back unchanged.
        if (!loginState.isSignedIn()) return error

        if (error.state != State.GoogleBillingUnavailable) return error

        val token = when (val result = loginState.fetchUser()) {
            is Result.Success -> result.data
            else -> return result as Result.Error
        }
        val payload = OwnedItemRequest(Headers(token))

        val result = remoteApi.fetchOwnedItems(payload)
        // On success the owned-items data is discarded and executeWithToken's result is returned.
        return when (result) {
            is Result.Success -> {
                executeWithToken(token)
            }
            is Result.Error -> result
        }
    }

}
