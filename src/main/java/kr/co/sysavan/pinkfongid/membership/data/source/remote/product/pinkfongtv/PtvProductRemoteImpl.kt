/*
 * Fetches the PTV product page from the version 2 products endpoint, with the same arguments and
 * Result handling as the interactive source. A response is wrapped in Result.success, and any
 * exception other than cancellation becomes Result.error. Messages before the call, on error and
 * after success each pass through a call guarded by runCatching.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.remote.product.pinkfongtv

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
 * Remote data source for PTV Products fetch relevant APIs.
 */
class PtvProductRemoteImpl : ProductRemote {

    private lateinit var api: ProductApiService

    override suspend fun getProducts(request: Request): Result<ProductPageResponse> {
        // Throws IllegalArgumentException for other Request types and smart-casts request to
        // ProductRequest for the token, stage and language calls.
        require(request is ProductRequest)
        runCatching {
            xi.p("Membership").log(
                "[Load page at PTV] Pre-live : ${request.isPreLive()} Token: ${request.token()}",
                null
            )
        }

        return try {
            // Stage argument: a pre-live request sends "pre-live", any other sends "live".
            api.getProductsV2(
                request.token().auth(),
                request.token().id,
                if (request.isPreLive()) "pre-live" else "live",
                AppConfig.packageName,
                Market.getCurrent().marketName,
                request.language()
            )
        } catch (t: Exception) {
            // Cancellation is rethrown so the coroutine stops normally rather than reporting an
            // error.
            if (t is CancellationException) throw t
            runCatching {
                xi.p("Membership").log("[Load page at PTV] error. ${t.printStackTrace()}", null)
            }
            // Exits the function directly, skipping the response step and the success wrapping
            // below.
            return Result.error(t)
        }.also {
            runCatching { xi.p("Membership").log("[Load page at PTV] Response :\n$it", null) }
        }.let { Result.success(it) }
    }

}
