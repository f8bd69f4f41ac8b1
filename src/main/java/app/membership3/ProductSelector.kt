/*
 * Refreshes user info and products, then starts a bundle purchase for the product whose in-app id
 * matches the given id.
 */
package app.membership3

import app.membership2.InteractiveEntry
import kotlinx.coroutines.withContext
import kr.co.sysavan.pinkfongid.membership.data.ProductPage
import kr.co.sysavan.pinkfongid.membership.data.Result

internal suspend fun MembershipPurchaseViewModel.selectProduct(productId: String) {
    isLoading.value = true
    val userInfo = withContext(ioDispatcher) {
        useCase2.getUserInfo()
    }
    isLoading.value = false
    when (userInfo) {
        is Result.Success -> {
            val page = userInfo.data
            require(page is ProductPage.Interactive)
            updateSubscriptionFlags(page.products)
            updateBundleList(page.products)

            // Returns silently when no bundle list is set or no product matches productId, so no
            // purchase starts.
            val bList = bundleList.value ?: return

            val target = bList.map { (it as InteractiveEntry).product }.firstOrNull {
                it.inApp?.product == productId
            } ?: return

            // The entry is rebuilt with the current login state rather than reusing the listed
            // entry.
            handleBundlePurchase(InteractiveEntry(target, useCase2.isLoggedIn), bList)
        }
        is Result.Error -> {
            updateBundleList(null)
        }
    }
}
