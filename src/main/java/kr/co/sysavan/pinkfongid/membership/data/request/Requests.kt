package kr.co.sysavan.pinkfongid.membership.data.request

import kr.co.sysavan.pinkfongid.membership.data.InApp
import kr.co.sysavan.pinkfongid.membership.data.Product

import android.app.Activity
import java.util.Locale
import kr.co.sysavan.pinkfongid.membership.data.Token

/** A request to the membership, product or market remotes. */
interface Request

/** Products page request: the user's token, and whether the pre-live page is wanted. */
data class ProductRequest(val token: Token, val preLive: Boolean) : Request {
    fun token(): Token = token
    fun isPreLive(): Boolean = preLive
    fun language(): String = Locale.getDefault().language
}

/** Store details of the given product ids of one type ("inapp" or "subs"). */
sealed class ProductDetailRequest : Request {
    data class Google(val type: String, val ids: List<String>) : ProductDetailRequest()
    data class Amazon(val ids: List<String>) : ProductDetailRequest()
}

/** Resets the owned items of an account (hidden test screen). An account id of 0 means none. */
sealed class DeleteOwnedItemsRequest : Request {
    data class Google(val accountId: Long, val rgToken: String?) : DeleteOwnedItemsRequest()
    data class Amazon(val userId: Long, val accessToken: String?) : DeleteOwnedItemsRequest()
}

/** Starts the PID login from an activity, its result coming back under requestCode. */
data class LoginRequest(val activity: Activity, val requestCode: Int) : Request

/** A purchase from the membership page: the store product id and, for a subscription, its plan. */
sealed class PurchaseRequest : Request {
    sealed class Google(val activity: Activity, val productId: String, val payload: String?) : PurchaseRequest() {
        class Subs(activity: Activity, productId: String, payload: String?, val packageOfferId: String?) : Google(activity, productId, payload)
        class NcItem(activity: Activity, productId: String, payload: String?) : Google(activity, productId, payload)

        /** Google's type of the product bought: "subs" or "inapp". */
        val productType: String get() = if (this is Subs) InApp.GoogleType.Subs.value else InApp.GoogleType.InApp.value

        companion object {
            /** The request for a product of the page; null when it has no store id. */
            fun create(activity: Activity, product: Product): Google? {
                val id = product.productId ?: return null
                return if (product.productType == InApp.GoogleType.Subs.value) Subs(activity, id, null, null) else NcItem(activity, id, null)
            }
        }
    }

    /** Amazon's purchase (the Amazon store isn't here). */
    class Amazon(val productId: String) : PurchaseRequest() {
        companion object {
            fun create(product: Product): Amazon? = product.productId?.let { Amazon(it) }
        }
    }
}
