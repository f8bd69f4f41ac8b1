package app.membership4

import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.request.LoginRequest
import kr.co.sysavan.pinkfongid.membership.data.request.PurchaseRequest

/**
 * Only login, refreshToken, getUserInfo and requestPurchase suspend. The other members return
 * their result directly.
 */
interface MembershipSession {

    val token: String?

    val isLoggedIn: Boolean

    var isAutoLoginEnabled: Boolean

    fun clearSession()

    suspend fun login(request: LoginRequest)

    suspend fun refreshToken(): Result<Any>

    suspend fun getUserInfo(): Result<Any>

    suspend fun requestPurchase(request: PurchaseRequest): Result<Any>
}
