package app.membership4

import kr.co.sysavan.pinkfongid.membership.data.Result

/** A session that can buy a store product by id directly (the hidden screen's test purchase). */
interface PurchaseListener {
    suspend fun purchaseProduct(productId: String): Result<*>
}
