/*
 * Wraps the billing client held by billingClientLifecycle for the product and purchase jobs. It
 * queries product details, turns billing response codes into State values, and converts Purchase
 * objects into Google receipts. findProductDetail is built on queryProductDetails, and both report
 * failures as a Result.Error carrying a State. Callers therefore test for Result.Error before
 * casting to Result.Success.
 */
package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kr.co.sysavan.pinkfongid.membership.data.IAPReceipt
import kr.co.sysavan.pinkfongid.membership.data.IAPReceiptData
import kr.co.sysavan.pinkfongid.membership.data.IAPReceipts
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.State
import kr.co.sysavan.pinkfongid.membership_google.BillingClientLifecycle

class BillingRepository(val billingClientLifecycle: BillingClientLifecycle){
    val scope = CoroutineScope(Dispatchers.Main)

    /**
     * SERVICE_DISCONNECTED and BILLING_UNAVAILABLE both map to GoogleBillingUnavailable, and any
     * code not listed here falls to PurchaseUnavailable.
     */
    fun toState(i: Int): State {
        return when (i) {
            BillingClient.BillingResponseCode.OK -> State.Ok
            BillingClient.BillingResponseCode.USER_CANCELED -> State.PurchaseUserCanceled
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE-> State.GoogleBillingUnavailable
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> State.InvalidItem
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> State.ItemAlreadyPurchased
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> State.GoogleItemNotOwned
            else -> State.PurchaseUnavailable
        }
    }

    /**
     * Succeeds only if the returned list holds an entry whose productId equals product. An OK
     * response without such an entry becomes InvalidItem, and query errors are returned unchanged.
     */
    suspend fun findProductDetail(product: String, type: String): Result<ProductDetails> {
        val result = queryProductDetails(listOf(product), type)
        if (result is Result.Error) {
            return result
        }

        val productDetails = (result as Result.Success<List<ProductDetails>>).data

        val productDetail = productDetails.find { it.productId == product }

        return if (productDetail == null) Result.error(State.InvalidItem) else Result.success(productDetail)
    }

    /**
     * Each receipt takes only the first product id of its purchase, plus the caller's productType.
     * A null purchases list yields a receipt set with an empty list instead of failing.
     */
    fun toReceipts(purchases: List<Purchase>?, productType: String): IAPReceipts.Google {
        val iapReceiptList = purchases?.map {
            val productId = it.products[0]
            val purchaseToken = it.purchaseToken
            val orderId = it.orderId
            val purchaseTime = it.purchaseTime
            val developerPayload = it.developerPayload

            IAPReceipt.Google(
                productId,
                purchaseToken,
                productType,
                orderId,
                purchaseTime,
                developerPayload
            )
        } ?: emptyList()

        val data = IAPReceiptData.Google(iapReceiptList)
        return IAPReceipts.Google(data)
    }

    suspend fun queryProductDetails(list: List<String>, type: String): Result<List<ProductDetails>> {
        val productList = list.map {
            QueryProductDetailsParams.Product
                .newBuilder()
                .setProductId(it)
                .setProductType(type)
                .build()
        }.toList()

        val productDetailsResult = billingClientLifecycle.queryProductDetails(
            QueryProductDetailsParams.newBuilder().apply {
                setProductList(productList)
            }.build()
        )

        // Success needs both an OK code and a non-null list. OK with a null list gives
        // UnknownError, and any other code goes through toState; for example, USER_CANCELED
        // becomes PurchaseUserCanceled. Because of these returns, the !! below never sees null.
        when (productDetailsResult.billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (productDetailsResult.productDetailsList == null) {
                    return Result.error(State.UnknownError)
                }
            }
            else -> {
                return Result.error(toState(productDetailsResult.billingResult.responseCode))
            }
        }

        return Result.success(productDetailsResult.productDetailsList!!)
    }
}
