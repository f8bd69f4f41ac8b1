/*
 * Runs the manager's config fetch on the IO dispatcher, then clears loading and turns either
 * Result outcome into a message text.
 */
package app.membership3

import app.membership4.ConfigSource
import kotlinx.coroutines.withContext
import kr.co.sysavan.pinkfongid.membership.data.Result

/**
 * IO 디스패처에서 요청을 실행하고 결과 메시지를 설정함
 */
internal suspend fun MembershipPurchaseViewModel.fetchProductResult() {
    // The manager must also implement ConfigSource, or this cast throws before any state changes.
    val result = withContext(ioDispatcher) {
        (this@fetchProductResult.manager as ConfigSource).fetchConfig()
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
