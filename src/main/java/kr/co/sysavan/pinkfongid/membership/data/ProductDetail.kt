package kr.co.sysavan.pinkfongid.membership.data

/** A product's details from the store (Play's price, period and title), merged into the server's products. */
sealed class ProductDetail {
    abstract val sku: String

    data class Google(
        val price: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
        override val sku: String,
        val billingPeriod: String,
        val title: String,
        val type: String,
    ) : ProductDetail() {
        /** The price in the currency's units (micros / 1,000,000). */
        val priceAmount: Double get() = priceAmountMicros / 1_000_000.0
        val formattedPrice: String get() = price
        val subscriptionPeriod: String get() = billingPeriod
    }
}
