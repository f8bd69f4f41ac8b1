/*
 * Loads an interactive product page with an access token, then fills in its products with Google
 * details fetched once per InApp.GoogleType. A purchase consumes the product remotely and usually
 * ends in fetchConfig, which clears the membership cache and asks the remote to delete the user's
 * owned Google items. The constructor's repositories are cast back to their concrete types
 * wherever their members are needed.
 */
package app.product.interactive

import app.membership.BillingService
import app.membership.MembershipRepositoryImpl
import app.membership4.ConfigSource
import app.membership4.PurchaseListener
import app.product.ProductRepositoryImpl
import app.purchase.ApiHolder
import app.purchase.PurchaseRepository
import app.user.UserSession
import kr.co.sysavan.pinkfongid.membership.data.InApp
import kr.co.sysavan.pinkfongid.membership.data.PidUserInfo
import kr.co.sysavan.pinkfongid.membership.data.ProductDetail
import kr.co.sysavan.pinkfongid.membership.data.ProductPage
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.State
import kr.co.sysavan.pinkfongid.membership.data.Token
import kr.co.sysavan.pinkfongid.membership.data.applyProductDetails
import kr.co.sysavan.pinkfongid.membership.data.productIds
import kr.co.sysavan.pinkfongid.membership.data.request.DeleteOwnedItemsRequest
import kr.co.sysavan.pinkfongid.membership.data.request.ProductDetailRequest
import kr.co.sysavan.pinkfongid.membership.data.request.ProductRequest
import membership.billing.BaseMembershipSession

// 상품 페이지와 구글 상품 상세 정보를 불러오고, 보유 아이템 삭제 요청을 처리한다.
class BillingManager(
    store: ProductRepositoryImpl,
    remoteApi: MembershipRepositoryImpl,
    itemSource: PurchaseRepository,
    val apiClient: UserSession,
) : BaseMembershipSession(store, remoteApi, itemSource, apiClient), PurchaseListener, ConfigSource {

    /**
     * Typed as BillingService but holds remoteApi, so fetchConfig casts it back to
     * MembershipRepositoryImpl.
     */
    val billingConfig: BillingService = remoteApi

    val itemSource: ApiHolder = itemSource

    override suspend fun fetchConfig(): Result<*> {
        val billing = itemSource
        // Returns UnknownError when the purchase source is not a PurchaseRepository.
        if (billing !is PurchaseRepository) return Result.error(State.UnknownError)

        val user = apiClient.userRemote.getUserInfo()
        // A missing user, or one that is not a PidUserInfo, falls back to user id 0.
        val userId = (user as? PidUserInfo)?.userId ?: 0L
        val payload = DeleteOwnedItemsRequest.Google(userId, (billingConfig as MembershipRepositoryImpl).getAccountId())
        val rest = billingConfig as MembershipRepositoryImpl
        // The cache is cleared before the delete call, whatever that call returns.
        rest.cache.clear()
        return rest.remote.deleteOwnedItems(payload)
    }

    // 상품 페이지를 불러오고, 성공하면 구글 상품 상세 정보로 갱신한다.
    override suspend fun executeWithToken(accessToken: String?): Result<Any> {
        val vendor = (this.remoteApi as MembershipRepositoryImpl).getAccountId()
        // The account id serves as the token's vendor, and the pre-live flag comes from the
        // product store's cache.
        val request = ProductRequest(Token(accessToken, vendor), (this.store as ProductRepositoryImpl).cache.isPreLiveMode())
        val page = (this.store as ProductRepositoryImpl).forceFetchPage(request)
        if (page is Result.Success<ProductPage>) {
            val v = page.data as ProductPage
            this.loadProductDetails(v)
        }

        // The fetched page result is returned as is, and failed detail lookups do not change it.
        return page
    }

    override suspend fun purchaseProduct(productId: String): Result<*> {
        val billing = itemSource
        if (billing !is PurchaseRepository) return Result.error(State.UnknownError)

        val result = billing.remote.consume(productId)
        // Both success and a GoogleItemNotOwned error end in fetchConfig; any other error is
        // returned without it.
        if (result !is Result.Error) return this.fetchConfig()
        if (result.state != State.GoogleItemNotOwned) return result
        return this.fetchConfig()
    }

    suspend fun loadProductDetails(page: ProductPage) {
        // Throws IllegalArgumentException for any page that is not ProductPage.Interactive.
        require(page is ProductPage.Interactive)

        if (!page.products.isNullOrEmpty()) {
            val ids = productIds(page.products)
            if (ids.isEmpty()) return

            // Sends one detail request per Google type with the same id list, applies each
            // successful response to the same products and skips any failures.
            for (type in InApp.GoogleType.values()) {
                val result = (this.itemSource as PurchaseRepository).remote.getProductDetails(
                    ProductDetailRequest.Google(type.value, ids)
                )
                if (result is Result.Success) {
                    applyProductDetails(page.products, result.data as List<ProductDetail>)
                }
            }
        }
    }
}
