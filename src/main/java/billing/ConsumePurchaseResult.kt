/*
 * Runs a consume on the IO dispatcher, maps its outcome to a Result and hands that Result to the
 * optional callback.
 */
package billing

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.sysavan.pinkfongid.membership.data.ConsumeResult
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.State
import kr.co.sysavan.pinkfongid.membership.data.param.ConsumeParams

internal suspend fun BillingRepository.consumePurchaseResult(
    consumeParams: ConsumeParams.Google
) {
    val callback = consumeParams.callback

    val q = withContext(Dispatchers.IO) { consumePurchase(consumeParams) }

    // A null outcome becomes PurchaseUnavailable, with no response code.
    val r = if (q == null) {
        Result.failure(State.PurchaseUnavailable)
    } else {
        val state = toState(q.billingResult.responseCode)
        when (state) {
            // GoogleItemNotOwned counts as success alongside Ok, so consuming an item that is no
            // longer owned still returns the token and response details.
            State.Ok, State.GoogleItemNotOwned -> {
                Result.success(
                    ConsumeResult.Google(
                        q.purchaseToken,
                        q.billingResult.responseCode,
                        q.billingResult.debugMessage
                    )
                )
            }
            else -> Result.failure(state, null)
        }
    }

    callback?.invoke(r)
}
