/*
 * Re-fetches user info and applies the page on success. On failure it emits a retry event with an
 * incremented attempt count until the limit.
 */
package app.membership3

import kotlinx.coroutines.withContext
import kr.co.sysavan.pinkfongid.membership.data.Result

internal suspend fun MembershipPurchaseViewModel.retryPurchase(num: Int) {
    isLoading.value = true
    val result = withContext(ioDispatcher) {
        useCase2.getUserInfo()
    }
    isLoading.value = false

    when (result) {
        is Result.Success -> {
            applyProductPage(result)
        }
        is Result.Error -> {
            // Example: num 4 emits a retry carrying 5, and a later call with 5 signals the limit
            // instead.
            if (num >= 5) {
                retryLimitReached.value = null
            } else {
                retryEvent.value = Pair(result.state, num + 1)
            }
        }
    }
}
