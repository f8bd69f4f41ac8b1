/*
 * Models the membership page that the product server answers, read by Gson through the serialized
 * names; its products get their store prices later, through applyProductDetails.
 */
package kr.co.sysavan.pinkfongid.membership.data

import com.google.gson.annotations.SerializedName

/** The membership page the product server answers: products, the login banner, notices. */
sealed class ProductPage {
    /**
     * Every field has a default, so ProductPage.Interactive() is an empty page, which
     * ProductPageResponse falls back to.
     */
    data class Interactive(
        @SerializedName("page_info") val pageInfo: Map<String, Any?>? = null,
        @SerializedName("products") val products: List<Product.Interactive>? = null,
        @SerializedName("bundles") val bundles: List<String>? = null,
        @SerializedName("banner") val banner: LoginPromptImageHeader? = null,
        @SerializedName("notices") val notices: List<Notice>? = null,
        @SerializedName("footer") val footer: List<ImageUrl>? = null,
    ) : ProductPage()
}
