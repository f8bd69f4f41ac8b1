/*
 * Sends a purchase request off the main thread and turns the outcome into view-model state. A
 * success with no error state refreshes products and bundles, logs the completed purchase for
 * Google or Amazon requests and sets whether to offer an upgrade. An error state, whether in a
 * success or an error result, goes to purchaseState. isLoading is only cleared here, never set.
 */
package app.membership3

import kotlinx.coroutines.withContext
import kr.co.sysavan.pinkfongid.membership.data.ProductPage
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.findProductById
import kr.co.sysavan.pinkfongid.membership.data.request.PurchaseRequest

internal suspend fun MembershipPurchaseViewModel.handlePurchaseResult(request: PurchaseRequest) {
    val result = withContext(ioDispatcher) {
        useCase2.requestPurchase(request)
    }
    isLoading.value = false

    when (result) {
        is Result.Success -> {
            // A Success can still carry an error state, which is then handled as a failed
            // purchase.
            val error = result.state
            if (error == null) {
                val page = result.data
                require(page is ProductPage.Interactive)

                // Login state is read once, before the product updates, and used for the upgrade
                // check below.
                val isLoggedIn = useCase2.isLoggedIn
                updateSubscriptionFlags(page.products)
                updateBundleList(page.products)

                // Google requests carry their product type, while Amazon ones take it from the
                // matching product on the returned page. An unmatched id gives an empty string.
                val purchasedProductId =
                    when (request) {
                        is PurchaseRequest.Google -> {
                            request.productType
                        }
                        is PurchaseRequest.Amazon -> {
                            findProductById(page.products, request.productId)?.productType
                        }
                    }.orEmpty()

                if (request is PurchaseRequest.Google) {
                    findProductById(page.products, request.productId)?.let { product ->
                        val uLevel = purchased.value as String? ?: "0"
                        val cId = subscribed.value as String? ?: "0"
                        MembershipPurchaseViewModel.logPurchaseCompleted(
                            uLevel,
                            cId,
                            product.id.toString(),
                            product.inApp?.product.orEmpty(),
                            purchasedProductId,
                        )
                    }
                } else if (request is PurchaseRequest.Amazon) {
                    findProductById(page.products, request.productId)?.let { product ->
                        val uLevel = purchased.value as String? ?: "0"
                        val cId = subscribed.value as String? ?: "0"
                        MembershipPurchaseViewModel.logPurchaseCompleted(
                            uLevel,
                            cId,
                            product.id.toString(),
                            product.inApp?.product.orEmpty(),
                            purchasedProductId,
                        )
                    }
                }

                // ✅ 구독 상품이고 비로그인일 때 업그레이드 안내
                val showUpgrade = !isLoggedIn && purchasedProductId.contains("subs")
                // For example, a logged-out purchase with product type "subs" sets true, and an
                // empty type sets false.
                upgradeAvailable.value = showUpgrade
            } else {
                purchaseState.value = error
            }
        }
        is Result.Error -> {
            purchaseState.value = result.state
        }
    }
}
