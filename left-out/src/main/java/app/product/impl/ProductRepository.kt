/*
 * Loads product pages and their store details on top of a billing base service, and builds an
 * owned-items deletion request. submitWithToken force-fetches a page using a token and a view
 * flag. For a successful result, it then fetches details for the page's products through the
 * purchase repository and passes them to mergeProducts. fetchConfig reads the remote user, uses
 * user id 0 when that user is not a PidUserInfo, and returns the session's deleteOwned result.
 */
package app.product.impl

import app.membership.MembershipRepositoryImpl
import app.membership4.ConfigSource
import app.product.ProductRepositoryImpl
import app.purchase.PurchaseRepository
import app.user.UserSession
import billing3.AbstractBillingService
import kr.co.sysavan.pinkfongid.membership.data.PidUserInfo
import kr.co.sysavan.pinkfongid.membership.data.ProductPage
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.State
import kr.co.sysavan.pinkfongid.membership.data.Token
import kr.co.sysavan.pinkfongid.membership.data.productsOf
import kr.co.sysavan.pinkfongid.membership.data.mergeProducts
import kr.co.sysavan.pinkfongid.membership.data.request.DeleteOwnedItemsRequest
import kr.co.sysavan.pinkfongid.membership.data.request.ProductDetailRequest
import kr.co.sysavan.pinkfongid.membership.data.request.ProductRequest

class ProductRepository(
    private val productRepo: ProductRepositoryImpl,
    override val session: MembershipRepositoryImpl,
    private val network: PurchaseRepository,
    private val auth: UserSession,
) : ConfigSource, AbstractBillingService(productRepo, session, network, auth) {

    override suspend fun fetchConfig(): Result<Config> {
        if (network !is PurchaseRepository) {
            return Result.error(State.UnknownError)
        }

        val userInfo = auth.userRemote.load()
        // A missing or non-PidUserInfo user gives userId 0 instead of failing.
        val userId = (userInfo as? PidUserInfo)?.userId() ?: 0L

        DeleteOwnedItemsRequest.Amazon(
            userId = userId,
            accessToken = session.getAccountId(),
        ).also { request ->
            return session.deleteOwned(request)
        }
    }


    override suspend fun submitWithToken(userId: String): Result<ProductPage> {

        val token = Token(userId, session.getAccountId())
        // Passed as viewProduct, so the page request follows whether the product repository is
        // enabled.
        val enabled = productRepo.isEnabled()

        val result = productRepo.forceFetchPage(
            ProductRequest(token = token, viewProduct  = enabled)
        )

        (result as? Result.Success)?.onSuccess { page ->
            fetchProductDetails(page)
        }

        return result
    }

    suspend fun fetchProductDetails(page: ProductPage) {
        // Throws IllegalArgumentException for any other page type, and smart-casts page for the
        // lines below.
        require(page is ProductPage.Interactive)
        if (page.products.isNullOrEmpty()) {
            return
        }
        // If productsOf returns an empty list, the chain ends with null and no detail request is
        // sent.
        page.products.productsOf().takeUnless {
            it.isEmpty()
        }?.let {
            ProductDetailRequest.Amazon(it)
        }
            ?.let {
                network.fetchDetails(it)
            }?.onSuccess {
                // Runs only when the detail fetch succeeds; on failure nothing is merged and no
                // error reaches the caller.
                kr.co.sysavan.pinkfongid.membership.data.mergeProducts(page.products, it)
            }
    }

}
