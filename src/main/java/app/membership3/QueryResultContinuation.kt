/*
 * Buys the given product through the manager on the IO dispatcher, then clears loading and sets a
 * message from the success data or the error state.
 */
package app.membership3

import app.membership4.PurchaseListener
import kotlinx.coroutines.withContext
import kr.co.sysavan.pinkfongid.membership.data.Result

/**
 * IO 디스패처에서 요청을 실행하고 결과 메시지를 설정함
 * @param productId 상품 ID
 */
internal suspend fun MembershipPurchaseViewModel.queryResult(productId: String) {
    // The manager must implement PurchaseListener, otherwise the cast throws inside withContext
    // and leaves loading and message unchanged.
    val result = withContext(ioDispatcher) {
        (this@queryResult.manager as PurchaseListener).purchaseProduct(productId)
    }

    loading.value = false

    message.value = when (result) {
        is Result.Success -> {
            "성공했어용\n ${result.data}"
        }

        is Result.Error -> {
            "삭제실패했어용 ${result.state}"
        }
    }
}
