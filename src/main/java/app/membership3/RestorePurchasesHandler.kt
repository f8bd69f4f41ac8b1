/*
 * Restores purchases by re-fetching user info and applying the returned product page, or showing a
 * failure toast.
 */
package app.membership3

import kotlinx.coroutines.withContext
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.ssgamelib.R

/**
 * 구매 내역 복원
 */
internal suspend fun MembershipPurchaseViewModel.restorePurchases() {
    // isLoading stays true only for the duration of the IO call.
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
            toastMessage.value = R.string.restore_all_fail
        }
    }
}
