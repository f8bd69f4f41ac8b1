/*
 * Queries current purchases, turns every entry's purchases into Google receipts and hands the
 * outcome to the optional callback.
 */
package billing

import android.text.TextUtils
import kr.co.sysavan.pinkfongid.membership.data.IAPReceipt
import kr.co.sysavan.pinkfongid.membership.data.IAPReceiptData
import kr.co.sysavan.pinkfongid.membership.data.IAPReceipts
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.State
import kr.co.sysavan.pinkfongid.membership.data.param.RestoreParams

internal suspend fun BillingRepository.restoreGooglePurchases(
    restoreParams: RestoreParams.Google,
) {
    val lifecycle = billingClientLifecycle
    val callback = restoreParams.callback

    val q = lifecycle.queryPurchases()

    // A null query result is reported as PurchaseUnavailable, and nothing else runs.
    if (q == null) {
        callback?.invoke(Result.failure(State.PurchaseUnavailable))
        return
    }

    // Response code 0 counts as success. If any entry has another code, the first such entry's
    // code sets the failure state and no receipts are returned.
    val errors = q.values.filter { it.billingResult.responseCode != 0 }

    val r = if (errors.isNotEmpty()) {
        val response = errors.first().billingResult
        Result.failure(toState(response.responseCode))
    } else {
        Result.success(
            IAPReceipts.Google(
                IAPReceiptData.Google(q.entries.map { entry ->

                    entry.value.purchasesList.map {
                        // Only the first product id of each purchase is kept, and the entry's map
                        // key is stored with it. An empty orderId is stored as null.
                        IAPReceipt.Google(
                            it.products[0],
                            it.purchaseToken,
                            entry.key,
                            it.orderId.let { orderId -> if (TextUtils.isEmpty(orderId)) null else orderId },
                            it.purchaseTime,
                            it.developerPayload,
                        )
                    }
                }.flatten())
            )
        )
    }

    callback?.invoke(r)
}
