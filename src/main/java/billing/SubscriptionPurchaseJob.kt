/*
 * Runs the purchase flow for a subscription, optionally replacing an existing one. It looks up the
 * product's details, launches the billing flow on params.activity, and reports receipts or an
 * error State to params.callback. A failed lookup ends the job before any flow starts.
 */
package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.State
import kr.co.sysavan.pinkfongid.membership.data.param.MarketPurchaseParams

class SubscriptionPurchaseJob(
    private val repository: BillingRepository,
    private val params: MarketPurchaseParams.Google.Subs,
) {
    suspend operator fun invoke() {
        val product = params.product
        val type = params.type

        val result = repository.findProductDetail(product, type)
        if (result is Result.Error) {
            params.callback?.invoke(result)
            return
        }

        val productDetail = (result as Result.Success<ProductDetails>).data
        // The first subscription offer's token is used, and a product with no offers gets an empty
        // token.
        val offerToken = productDetail.subscriptionOfferDetails?.get(0)?.offerToken ?: ""

        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetail)
                .setOfferToken(offerToken)
                .build()
        )

        // When params.oldReceipt is present, its token names the purchase being replaced.
        // IMMEDIATE_WITH_TIME_PRORATION makes the switch take effect at once, with the remaining
        // time credited. Without an old receipt, the flow is a fresh purchase.
        val oldReceipt = params.oldReceipt

        var updateParams: BillingFlowParams.SubscriptionUpdateParams? = null
        if (oldReceipt != null) {
            updateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                .setOldPurchaseToken(oldReceipt.token)
                .setReplaceProrationMode(BillingFlowParams.ProrationMode.IMMEDIATE_WITH_TIME_PRORATION)
                .build()
        }

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .apply {
                if (updateParams != null) {
                    setSubscriptionUpdateParams(updateParams)
                }
            }
            .build()

        // Launch the billing flow
        val launchBillingFlowResult = repository.billingClientLifecycle.launchBillingFlow(params.activity, billingFlowParams)

        val launchBillingFlowBillingResult = launchBillingFlowResult.billingResult
        val code = launchBillingFlowBillingResult.responseCode
        val state = repository.toState(code)
        // Only a launch returning OK produces receipts, taken from the purchases in the launch
        // result and tagged with params.type. Any other code is reported as its mapped State.
        val res: Result<*> = when (state) {
            State.Ok -> {
                if (code == BillingClient.BillingResponseCode.OK) {
                    Result.success(repository.toReceipts(launchBillingFlowResult.purchases, type))
                } else {
                    Result.error(repository.toState(code))
                }
            }
            else -> Result.error(state, null)
        }

        params.callback?.invoke(res)
    }
}
