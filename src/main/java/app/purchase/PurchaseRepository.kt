/*
 * Wraps the market remote's restore and purchase calls and returns their results typed as
 * IAPReceipts. Successful results are rebuilt with their data cast to IAPReceipts, and errors are
 * passed back as the same object. purchase() picks a path by the parameter's subtype: Google
 * subscriptions and Google in-app purchases use the helpers below, Amazon goes straight to
 * verifyPurchase, and any other subtype yields UnknownError.
 */
package app.purchase

import kr.co.sysavan.pinkfongid.membership.data.IAPReceipts
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.State
import kr.co.sysavan.pinkfongid.membership.data.param.PurchaseParams
import kr.co.sysavan.pinkfongid.membership.data.source.remote.market.MarketRemote

class PurchaseRepository(val remote: MarketRemote) : ApiHolder {
    override suspend fun fetchStatus(): Result<IAPReceipts> {
        val productList = remote.restore()
        // If the success data is not an IAPReceipts, the cast throws ClassCastException instead of
        // returning an error.
        return when (productList) {
            is Result.Success -> {
                Result.success(productList.data as IAPReceipts)
            }
            is Result.Error -> {
                productList as Result.Error
            }
        }
    }

    override suspend fun purchase(params: PurchaseParams): Result<IAPReceipts> {
        // The Amazon branch casts the remote's whole result without rebuilding it, unlike the
        // in-app path, which calls the same verifyPurchase.
        return when (params) {
            is PurchaseParams.Google.Subs -> this.purchaseSubs(params)
            is PurchaseParams.Google.GoogleInApp -> this.purchaseInApp(params)
            is PurchaseParams.Amazon -> this.remote.verifyPurchase(params) as Result<IAPReceipts>
            else -> Result.error(State.UnknownError)
        }
    }

    override suspend fun purchaseInApp(params: PurchaseParams): Result<IAPReceipts> {
        val productList = this.remote.verifyPurchase(params)
        return when (productList) {
            is Result.Success -> {
                Result.success(productList.data as IAPReceipts)
            }
            is Result.Error -> {
                productList as Result.Error
            }
        }
    }

    override suspend fun purchaseSubs(params: PurchaseParams): Result<IAPReceipts> {
        // Subscriptions use the remote's purchaseSubs, not verifyPurchase.
        val productList = this.remote.purchaseSubs(params)
        return when (productList) {
            is Result.Success -> {
                Result.success(productList.data as IAPReceipts)
            }
            is Result.Error -> {
                productList as Result.Error
            }
        }
    }
}
