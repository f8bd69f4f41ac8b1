/*
 * Fetches a product page straight from the remote source and unwraps it from whichever response
 * variant arrives, Interactive or Ptv. On error, the remote result goes back to the caller
 * unchanged. The cache is held as a field but is never read or written here.
 */
package app.product

import com.google.android.gms.internal.ads.xi

import kr.co.sysavan.pinkfongid.membership.data.ProductPage
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.request.ProductRequest
import kr.co.sysavan.pinkfongid.membership.data.response.ProductPageResponse
import kr.co.sysavan.pinkfongid.membership.data.source.local.product.ProductCache
import kr.co.sysavan.pinkfongid.membership.data.source.local.product.ProductCacheImpl
import kr.co.sysavan.pinkfongid.membership.data.source.remote.product.ProductRemote
import kr.co.sysavan.pinkfongid.membership.data.source.remote.product.interactive.InteractiveProductRemoteImpl

class ProductRepositoryImpl
    (remote: InteractiveProductRemoteImpl, cache: ProductCacheImpl) : ProductRepository, CacheStore {
    val remote: ProductRemote
    override val cache: ProductCache

    init {
        this.remote = remote
        this.cache = cache
    }

    // Always goes to the remote source, with no cache lookup first.
    override suspend fun forceFetchPage(request: ProductRequest): Result<ProductPage> {
        runCatching {
            xi.p("Membership").a("[Force fetch page] $request", null)
        }
        val response = remote.getProducts(request)
        when (response) {
            is Result.Success -> {
                val product: ProductPage
                // Both variants expose getPage(). product must be assigned in each branch before
                // it can be used.
                when (val data = response.data) {
                    is ProductPageResponse.Interactive -> product = data.getPage()
                    is ProductPageResponse.Ptv -> product = data.getPage()
                }
                return Result.success(product)
            }
            is Result.Error -> {
                runCatching {
                    xi.p("Membership").a("[Force fetch page] error. and cache NULL!!", null)
                }
            }
        }
        // The cast always holds, because the Success branch returns early. There is no cache
        // fallback here.
        return response as Result.Error
    }
}
