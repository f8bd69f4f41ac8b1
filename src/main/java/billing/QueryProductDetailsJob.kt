/*
 * Builds a product-details query from params, with one entry per id all sharing params.type, and
 * returns the billing client's result without checking its code; GetProductDetailsJob does that.
 * Each productList element is cast to String, so a non-String element throws.
 */
package billing

import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import kr.co.sysavan.pinkfongid.membership.data.param.ProductDetailParams

internal class QueryProductDetailsJob(
    private val params: ProductDetailParams.Google,
    private val repository: BillingRepository,
) {
    suspend operator fun invoke(): ProductDetailsResult {
        val productList = params.productList.map {
            QueryProductDetailsParams.Product
                .newBuilder()
                .setProductId(it as String)
                .setProductType(params.type)
                .build()
        }.toList()

        return repository.billingClientLifecycle.queryProductDetails(
            QueryProductDetailsParams.newBuilder().apply {
                setProductList(productList)
            }.build()
        )
    }
}
