/*
 * Loads owned items on the dispatcher, maps a success to product ids, and hands the result or
 * error to the sync callback.
 */
package membership

import kotlinx.coroutines.withContext

import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.param.SyncParams
import kr.co.sysavan.pinkfongid.membership.data.toProductIds

suspend fun MembershipRepository.sync(syncParams: SyncParams) {
    var result = withContext(dispatcher) {
        loadItems()
    }

    val owned = when (result) {
        is Result.Error -> result
        is Result.Success -> {
            Result.success(result.data.toProductIds())
        }
    }

    // With no callback set, the result is discarded.
    syncParams.callback?.invoke(owned)
}
