/*
 * Loads the membership product page and spreads it into the view model's observable state. A
 * loading flag brackets the IO call. Success fills subscription flags, bundles, notices, banner
 * and footer, while failure clears them and publishes the error state. Bundles must be updated
 * before the total-subscription check, which reads bundleList back.
 */
package app.membership3

import app.membership2.InteractiveEntry
import kotlinx.coroutines.withContext
import kr.co.sysavan.pinkfongid.membership.data.ProductPage
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.hasTotalSubs
import kr.co.sysavan.ssgamelib.R

internal suspend fun MembershipPurchaseViewModel.loadPage() {
    isLoading.value = true
    val result = withContext(ioDispatcher) {
        useCase2.refreshToken()
    }
    isLoading.value = false
    when (result) {
        is Result.Success -> {
            val page = result.data
            // Throws IllegalArgumentException if the page is any other ProductPage type.
            require(page is ProductPage.Interactive)

            updateSubscriptionFlags(page.products)
            updateBundleList(page.products)

            pages.value = page.notices.orEmpty()
            banner.value = page.banner
            footer.value = page.footer

            if (isFirstLoad.value != false) {
            } else {
                isFirstLoad.value = true
            }

            // Every bundle entry is assumed to be an InteractiveEntry, and any other entry type
            // throws ClassCastException.
            val bList = bundleList.value?.map {
                (it as InteractiveEntry).product
            }

            if (bList.hasTotalSubs()) {
                toastMessage.value = R.string.require_login_when_has_total_subs
            }
        }
        is Result.Error -> {
            updateBundleList(null)
            pages.value = emptyList()
            banner.value = null
            footer.value = null
            errorMessage.value = result.state
        }
    }
}
