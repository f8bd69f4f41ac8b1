package app.purchase

import kr.co.sysavan.pinkfongid.membership.data.IAPReceipts
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.param.PurchaseParams

/** The store's side: the receipts of what the account owns, and purchases. */
interface ApiHolder {
    suspend fun fetchStatus(): Result<IAPReceipts>

    suspend fun purchase(params: PurchaseParams): Result<IAPReceipts>

    suspend fun purchaseInApp(params: PurchaseParams): Result<IAPReceipts>

    suspend fun purchaseSubs(params: PurchaseParams): Result<IAPReceipts>
}
