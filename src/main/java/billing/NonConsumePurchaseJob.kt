/*
 * Runs the purchase flow for a single non-consumable product. It looks up the product's details,
 * launches the billing flow on params.activity, and reports either Google receipts or an error
 * State to params.callback. A failed lookup ends the job before any flow is launched.
 */
package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.State
import kr.co.sysavan.pinkfongid.membership.data.param.MarketPurchaseParams

class NonConsumePurchaseJob(
    private val repository: BillingRepository,
    private val params: MarketPurchaseParams.Google.NonConsume,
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
        // The first subscription offer's token is used. A product with no subscription offers,
        // such as a one-time item, gets an empty token instead.
        val offerToken = productDetail.subscriptionOfferDetails?.get(0)?.offerToken ?: ""

        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetail)
                .setOfferToken(offerToken)
                .build()
        )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        // Launch the billing flow
        val launchBillingFlowResult = repository.billingClientLifecycle.launchBillingFlow(params.activity, billingFlowParams)

        val launchBillingFlowBillingResult = launchBillingFlowResult.billingResult
        val code = launchBillingFlowBillingResult.responseCode
        val state = repository.toState(code)

        // Only a launch returning OK produces receipts, built from the purchases in the launch
        // result and tagged with params.type. Every other code becomes an error carrying its
        // mapped State.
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
