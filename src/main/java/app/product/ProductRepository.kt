package app.product

import kr.co.sysavan.pinkfongid.membership.data.ProductPage
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.request.ProductRequest

/** The membership page's products from the product server. */
interface ProductRepository {
    suspend fun forceFetchPage(request: ProductRequest): Result<ProductPage>
}
