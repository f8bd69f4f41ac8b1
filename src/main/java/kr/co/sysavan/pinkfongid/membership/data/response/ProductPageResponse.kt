package kr.co.sysavan.pinkfongid.membership.data.response

import com.google.gson.annotations.SerializedName
import kr.co.sysavan.pinkfongid.membership.data.ProductPage

/** The product server's answer, holding the page. */
sealed class ProductPageResponse {
    abstract fun getPage(): ProductPage

    data class Interactive(@SerializedName("page") private val page: ProductPage.Interactive = ProductPage.Interactive()) : ProductPageResponse() {
        override fun getPage(): ProductPage.Interactive = page
    }

    /** The older (v2) answer; only its page is read. */
    data class Ptv(@SerializedName("page") private val page: ProductPage.Interactive = ProductPage.Interactive()) : ProductPageResponse() {
        override fun getPage(): ProductPage = page
    }
}
