/*
 * Fetches the interactive product page from the version 3 products endpoint. It sends the token,
 * the release stage, the package name, the current market and the language. A response comes back
 * as Result.success and any non-cancellation exception as Result.error, so callers get a Result
 * instead of an exception. Each step's message goes through a call wrapped in runCatching, so its
 * failure cannot disturb the fetch.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.remote.product.interactive

import billing.AppConfig
import com.google.android.gms.internal.ads.xi
import kr.co.sysavan.pinkfongid.membership.data.Market

import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.request.ProductRequest
import kr.co.sysavan.pinkfongid.membership.data.request.Request
import kr.co.sysavan.pinkfongid.membership.data.response.ProductPageResponse
import kr.co.sysavan.pinkfongid.membership.data.source.remote.product.ProductApiService
import kr.co.sysavan.pinkfongid.membership.data.source.remote.product.ProductRemote
import kotlin.coroutines.cancellation.CancellationException

/**
 * Remote data source for Interactive Products fetch relevant APIs.
 */
class InteractiveProductRemoteImpl(private val api: ProductApiService) : ProductRemote {

    override suspend fun getProducts(request: Request): Result<ProductPageResponse> {
        require(request is ProductRequest)
        runCatching {
            xi.p("Membership").log(
                "[Load page at Interactive] Pre-live : ${request.isPreLive()} Token: ${request.token()}",
                null
            )
        }

        return try {
            // The stage argument is "pre-live" when isPreLive() is true, otherwise "live".
            api.getProductsV3(
                request.token().auth(),
                request.token().id,
                if (request.isPreLive()) "pre-live" else "live",
                AppConfig.packageName,
                Market.getCurrent().marketName,
                request.language()
            )
        } catch (t: Exception) {
            // Rethrown so coroutine cancellation still propagates instead of turning into an error
            // result.
            if (t is CancellationException) throw t
            runCatching {
                xi.p("Membership").log("[Load page at Interactive}] error. ${t.printStackTrace()}", null)
            }
            // This returns from getProducts itself, so the also and let steps run only for a
            // successful response.
            return Result.error(t)
        }.also {
            runCatching { xi.p("Membership").log("[Load page at Interactive}] Response :\n$it", null) }
        }.let { Result.success(it) }
    }

}
