package membership

import kotlinx.coroutines.withContext

import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.param.PurchaseParams
import kr.co.sysavan.pinkfongid.membership.data.toOwnedItems

suspend fun MembershipRepository.purchaseResult(purchaseParams: PurchaseParams) {
    var result = withContext(dispatcher) {
        purchase(purchaseParams)
    }

    // Errors pass through unchanged; only a success is reduced to owned items.
    result = when (result) {
        is Result.Error -> result
        is Result.Success -> {
            Result.success(result.value.toOwnedItems())
        }
    }

    // With no callback set, the result is dropped.
    return purchaseParams.callback?.invoke(result) ?: Unit
}
