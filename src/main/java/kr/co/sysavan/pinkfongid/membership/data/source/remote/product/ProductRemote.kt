/*
 * Declares how the product pages are fetched from the remote side: one suspending call that takes
 * a Request and returns the ProductPageResponse wrapped in Result.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.remote.product

import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.request.Request
import kr.co.sysavan.pinkfongid.membership.data.response.ProductPageResponse

interface ProductRemote {
    /**
     * Suspends until the products for the request arrive.
     */
    suspend fun getProducts(request: Request): Result<ProductPageResponse>
}
