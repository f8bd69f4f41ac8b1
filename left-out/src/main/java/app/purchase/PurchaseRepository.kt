package app.purchase

import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.State
import kr.co.sysavan.pinkfongid.membership.data.param.PurchaseParams
import kr.co.sysavan.pinkfongid.membership.data.source.remote.market.MarketRemote

class PurchaseRepository(val remote: MarketRemote) : ApiHolder {
    override suspend fun fetchStatus(): Result {
        val productList = remote.getMarketItems()
        // Success is rewrapped around the same data; an error is returned as the same object.
        return when (productList) {
            is Result.Success -> {
                Result.success(productList.data)
            }
            is Result.Error -> {
                productList
            }
        }
    }

    override suspend fun purchase(params: PurchaseParams): Result {
        // Google subscriptions go through remote.purchase, Google in-app and Amazon through
        // verifyPurchase; any other params become an UnknownError result with no remote call.
        return when (params) {
            is PurchaseParams.Google.Subs -> this.purchaseSubs(params)
            is PurchaseParams.Google.GoogleInApp -> this.purchaseInApp(params)
            is PurchaseParams.Amazon -> this.remote.verifyPurchase(params)
            else -> Result.error(State.UnknownError)
        }
    }

    override suspend fun purchaseInApp(params: PurchaseParams): Result {
        // Errors pass through unchanged, as in fetchStatus and purchaseSubs.
        val productList = this.remote.verifyPurchase(params)
        return when (productList) {
            is Result.Success -> {
                Result.success(productList.data)
            }
            is Result.Error -> {
                productList
            }
        }
    }

    override suspend fun purchaseSubs(params: PurchaseParams): Result {
        val productList = this.remote.purchase(params)
        return when (productList) {
            is Result.Success -> {
                Result.success(productList.data)
            }
            is Result.Error -> {
                productList
            }
        }
    }
}
