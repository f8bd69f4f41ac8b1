/*
 * Implements the membership session by combining a store purchase gateway, a billing API and the
 * user session. Purchase, check-in and token refresh each gather receipts or a token, send them
 * on, and end in the subclass's submitWithToken. Every step returns a Result, and the first Error
 * is returned at once, so later calls run only after earlier ones succeed. A token is requested
 * only when the user is signed in; otherwise the headers carry a null token. The auto-login flag
 * and clearing go to the cache store.
 */
package billing3

import app.membership.BillingService
import app.membership4.MembershipSession
import app.product.CacheStore
import app.user.UserSession
import kr.co.sysavan.pinkfongid.membership.data.Headers
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.State
import kr.co.sysavan.pinkfongid.membership.data.param.PurchaseParams
import kr.co.sysavan.pinkfongid.membership.data.request.LoginRequest
import kr.co.sysavan.pinkfongid.membership.data.request.PurchaseRequest
import kr.co.sysavan.pinkfongid.membership.data.request.restapi.OwnedItemRequest
import kr.co.sysavan.pinkfongid.membership.data.request.restapi.ReceiptRequest

abstract class AbstractBillingService(
    val store: CacheStore,
    val api: BillingService,
    val gateway: PaymentGateway,
    val session: UserSession,
) : MembershipSession {

    override val isLoggedIn: Boolean get() = session.isSignedIn

    override suspend fun checkIn(): Result<MembershipResponse?> = synchronizeReceipts()

    override fun accessToken(): String? =
        api.accountId

    override fun clearSession() {
        // Only the cache store is cleared; the user session's sign-in state is not touched here.
        store.clear()
    }

    override var isAutoLoginEnabled: Boolean
        get() = store.autoLoginEnabled
        set(value) {
            store.autoLoginEnabled = value
        }

    override suspend fun purchase(request: PurchaseRequest): Result<MembershipResponse?> =
        processPurchase(request)

    override suspend fun refreshToken(): Result<MembershipResponse?> =
        renewSession()

    override suspend fun login(request: LoginRequest) {
        session.login(request)
    }

    /**
     * Final step of every flow here; it receives null when purchase or check-in ran for a
     * signed-out user.
     */
    abstract suspend fun submitWithToken(token: String?): Result<MembershipResponse?>

    private suspend fun renewSession(): Result<MembershipResponse?> {
        val tokenResult = session.getToken()
        val rawToken = when (tokenResult) {
            is Result.Success -> tokenResult.value
            is Result.Error -> return tokenResult
        }

        return submitWithToken(rawToken)
    }

    private suspend fun processPurchase(request: PurchaseRequest): Result<MembershipResponse?> {
        // Any other request subtype throws IllegalArgumentException before the gateway is called.
        require(request is PurchaseRequest.Amazon)
        val purchaseParams = PurchaseParams.Amazon(request.requestId, null)

        val receiptsResult = gateway.purchase(purchaseParams)
        val receipts = when (receiptsResult) {
            is Result.Success -> receiptsResult.value
            is Result.Error -> return receiptsResult
        }

        // Sign-in state is read once and used both to decide whether to fetch a token and as the
        // receipt request's flag, so the two always agree.
        val loggedIn = session.isSignedIn
        var token: String? = null
        if (loggedIn) {
            val tokenResult = session.getToken()
            token = when (tokenResult) {
                is Result.Success -> tokenResult.value
                is Result.Error -> return tokenResult
            }
        }

        val headers = Headers(accessToken = token)
        val receiptRequest = ReceiptRequest(headers, receipts, loggedIn)

        val receiptResult = api.submitReceipt(receiptRequest)
        // Only the outcome matters; the value of a successful submission is discarded.
        when (receiptResult) {
            is Result.Success -> { /* no-op */ }
            is Result.Error -> return receiptResult
        }

        // Reached only after the gateway purchase, any token fetch and the receipt submission all
        // succeeded.
        return submitWithToken(token)
    }

    private suspend fun synchronizeReceipts(): Result<MembershipResponse?> {
        val receiptsResult = gateway.getAllPurchases()
        val receipts = when (receiptsResult) {
            is Result.Success -> receiptsResult.value
            is Result.Error -> return synchronizeReceiptsRecovery(receiptsResult)
        }

        val loggedIn = session.isSignedIn
        var token: String? = null
        if (loggedIn) {
            val tokenResult = session.getToken()
            token = when (tokenResult) {
                is Result.Success -> tokenResult.value
                is Result.Error -> return tokenResult
            }
        }

        val headers = Headers(accessToken = token)
        val receiptRequest = ReceiptRequest(headers, receipts, loggedIn)

        val receiptResult = api.submitReceipt(receiptRequest)
        when (receiptResult) {
            is Result.Success -> { /* no-op */ }
            is Result.Error -> return receiptResult
        }

        return submitWithToken(token)
    }

    suspend fun synchronizeReceiptsRecovery(error: Result.Error): Result<MembershipResponse?> {
        // Recovery runs only for a signed-in user whose error state is the logged-out billing
        // state; for example, a signed-out user gets the original error back unchanged.
        if (!session.isSignedIn) return error
        if (error.state != State.AmazonBillingLoggedOut) return error

        val tokenResult = session.getToken()
        val token = when (tokenResult) {
            is Result.Success -> tokenResult.value
            is Result.Error -> return tokenResult
        }

        val itemRequest = OwnedItemRequest(
            Headers(accessToken = token),
            null,
            30
        )

        // The owned-item lookup must succeed before submitWithToken runs, but its value is not
        // used.
        val itemResult = api.getUserOwnedItem(itemRequest)
        when (itemResult) {
            is Result.Success -> { /* no-op */ }
            is Result.Error -> return itemResult
        }

        return submitWithToken(token)
    }
}
