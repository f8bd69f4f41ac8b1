/*
 * Declares the store operations that the membership code awaits: product details, subscription
 * purchase, purchase verification, consuming an item and restoring. Each answers an untyped
 * Result, so callers must know the data type.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.remote.market

import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.param.PurchaseParams
import kr.co.sysavan.pinkfongid.membership.data.request.Request

/**
 * Market operations, each suspending until the market's callback answers.
 */
interface MarketRemote {

    suspend fun getProductDetails(request: Request): Result<*>

    suspend fun purchaseSubs(params: PurchaseParams): Result<*>

    suspend fun verifyPurchase(params: PurchaseParams): Result<*>

    suspend fun consume(product: String): Result<*>

    suspend fun restore(): Result<*>
}
