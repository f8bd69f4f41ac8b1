package membership

import kotlinx.coroutines.withContext

import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.param.SyncParams
import kr.co.sysavan.pinkfongid.membership.data.toOwnedItems

suspend fun MembershipRepository.sync(syncParams: SyncParams) {
    // Reads products without clearing caches first, unlike fetchResult.
    var result = withContext(dispatcher) {
        loadItems()
    }

    result = when (result) {
        is Result.Error -> result
        is Result.Success -> {
            Result.success(result.value.toOwnedItems())
        }
    }

    // A null callback drops the result; errors reach it unconverted.
    return syncParams.callback?.invoke(result) ?: Unit
}
