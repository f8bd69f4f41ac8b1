/*
 * Runs a purchase on the dispatcher, turns a successful item list into product ids, and reports
 * the outcome through the params callback.
 */
package membership

import kotlinx.coroutines.withContext

import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.param.PurchaseParams
import kr.co.sysavan.pinkfongid.membership.data.toProductIds

suspend fun MembershipRepository.purchaseResult(purchaseParams: PurchaseParams) {
    var result = withContext(dispatcher) {
        purchase(purchaseParams)
    }

    // An error is passed on as it is; only success data is mapped.
    val owned = when (result) {
        is Result.Error -> result
        is Result.Success -> {
            Result.success(result.data.toProductIds())
        }
    }

    // With no callback set, the outcome is dropped.
    purchaseParams.callback?.invoke(owned)
}
