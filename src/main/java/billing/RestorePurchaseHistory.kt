/*
 * Fetches purchase history on the IO dispatcher and parses each record's original JSON into a
 * Google receipt. It then passes either the receipts or the first error's state to the callback.
 */
package billing

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.sysavan.pinkfongid.membership.data.IAPReceipt
import kr.co.sysavan.pinkfongid.membership.data.IAPReceiptData
import kr.co.sysavan.pinkfongid.membership.data.IAPReceipts
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.param.RestoreParams

internal suspend fun BillingRepository.restorePurchaseHistory(
    restoreParams: RestoreParams.Google
) {
    val q = withContext(Dispatchers.IO) { fetchPurchases() }

    // As in the current-purchase restore, any entry with a non-zero response code makes the whole
    // result a failure, using the first such code.
    val errors = q.values.filter { it.billingResult.responseCode != 0 }

    val r = if (errors.isNotEmpty()) {
        val response = errors.first().billingResult
        Result.failure(toState(response.responseCode))
    } else {
        Result.success(
            IAPReceipts.Google(
                IAPReceiptData.Google(q.map { entry ->
                    val purchases = entry.value.purchaseHistoryRecordList?.map { record ->
                        val json = org.json.JSONObject(record.originalJson)

                        // Product ids come either as an array or as a single id
                        val productIds = buildList {
                            /**
                             * If productIds is present but is not an array, optJSONArray yields
                             * null and nothing is added.
                             */
                            if (json.has("productIds")) {
                                val purchaseProductIds =
                                    json.optJSONArray("productIds")
                                purchaseProductIds?.let {
                                    (0 until purchaseProductIds.length()).forEach { index ->
                                        add(purchaseProductIds.optString(index))
                                    }
                                }
                            } else if (json.has("productId")) {
                                add(json.optString("productId"))
                            }
                        }

                        // The token field wins and purchaseToken is the fallback. If neither
                        // exists, optString returns an empty string.
                        val purchaseToken =
                            json.optString("token", json.optString("purchaseToken"))

                        // Order id is always null for history receipts, and a missing purchaseTime
                        // becomes 0.
                        IAPReceipt.Google(
                            productIds[0],
                            purchaseToken,
                            entry.key,
                            null,
                            json.optLong("purchaseTime"),
                            json.optString("developerPayload")
                        )
                    }.orEmpty()

                    purchases
                }.flatten())
            )
        )
    }

    restoreParams.callback?.invoke(r)
}
