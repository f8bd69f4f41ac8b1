package kr.co.sysavan.pinkfongid.membership.data

import com.google.gson.annotations.SerializedName

/** A product of the membership page as the product server lists it; price comes from the store. */
sealed class Product {
    data class Interactive(
        @SerializedName("id") val id: Long = 0,
        @SerializedName("name") val name: String? = null,
        /** "total-subs", "subs" or "nc-item". */
        @SerializedName("type") val type: String? = null,
        @SerializedName("status") val status: String? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("sticker") val sticker: String? = null,
        @SerializedName("thumbnail") val thumbnail: ImageUrl? = null,
        /** The store's product id (and the one it replaces). */
        @SerializedName("inapp") val inApp: InApp? = null,
    ) : Product() {
        /** The store's price, set from the store's product details. */
        @Transient var price: ProductDetail? = null
        @Transient var originPrice: ProductDetail? = null

        val productId: String? get() = inApp?.product
        /** Google's product type for this product: "inapp" for an item, "subs" otherwise. */
        val googleType: String get() = if (type == "nc-item") InApp.GoogleType.InApp.value else InApp.GoogleType.Subs.value
    }
}

/** The store product ids of the given products. */
fun productIds(products: List<Product.Interactive>?): List<String> = products.orEmpty().mapNotNull { it.productId }

/** Sets each product's price from the store's details of the same id. */
fun applyProductDetails(products: List<Product.Interactive>?, details: List<ProductDetail>) {
    products.orEmpty().forEach { product -> details.find { it.sku == product.productId }?.let { product.price = it } }
}

fun findProductById(products: List<Product.Interactive>?, id: String): Product.Interactive? =
    products.orEmpty().find { it.productId == id }
