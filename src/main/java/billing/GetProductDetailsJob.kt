/*
 * Fetches product details for the ids in params and delivers them to params.callback, either as a
 * list of ProductDetail.Google or as an error State. The query itself is delegated to
 * QueryProductDetailsJob. This class only interprets the response code and flattens each
 * ProductDetails into price, currency, billing period, title and type.
 */
package billing

import com.android.billingclient.api.BillingClient.BillingResponseCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.sysavan.pinkfongid.membership.data.ProductDetail
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.State
import kr.co.sysavan.pinkfongid.membership.data.param.ProductDetailParams

internal class GetProductDetailsJob(
    private val repository: BillingRepository,
    private val params: ProductDetailParams.Google,
) {
    suspend operator fun invoke() {
        // The query runs on Dispatchers.IO, and the callback is invoked afterwards back in the
        // caller's context.
        val productDetailsResult = withContext(Dispatchers.IO) {
            QueryProductDetailsJob(params = params, repository = repository).invoke()
        }

        when (productDetailsResult.billingResult.responseCode) {
            BillingResponseCode.OK -> {
                if (productDetailsResult.productDetailsList == null) {
                    params.callback?.invoke(Result.error(State.UnknownError))
                    return
                }

                params.callback?.invoke(Result.success(productDetailsResult.productDetailsList!!
                    .map {
                        // Prices come from the first pricing phase of the first subscription offer
                        // when it exists, and otherwise from the one-time offer. With neither,
                        // price and currency are empty and micros is 0. For example, a one-time
                        // product yields its one-time formattedPrice and an empty billingPeriod.
                        val pricingPhase = it.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()
                        val productPrice = pricingPhase?.formattedPrice
                            ?: it.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
                        val productPriceAmountMicros = pricingPhase?.priceAmountMicros
                            ?: it.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L
                        val productPriceCurrencyCode = pricingPhase?.priceCurrencyCode
                            ?: it.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""

                        ProductDetail.Google(
                            price = productPrice,
                            priceAmountMicros = productPriceAmountMicros,
                            priceCurrencyCode = productPriceCurrencyCode,
                            sku = it.productId,
                            billingPeriod = pricingPhase?.billingPeriod ?: "",
                            title = it.title,
                            type = it.productType
                        )
                    }))
            }
            else -> {
                // Every non-OK code is reported as InvalidItem here, whereas
                // BillingRepository.queryProductDetails maps codes through toState.
                params.callback?.invoke(Result.error(State.InvalidItem))
            }
        }
    }
}
