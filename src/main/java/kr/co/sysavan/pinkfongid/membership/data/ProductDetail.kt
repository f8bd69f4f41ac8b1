package kr.co.sysavan.pinkfongid.membership.data

/** A product's details from the store (Play's price, period and title), merged into the server's products. */
sealed class ProductDetail {
    abstract val sku: String
    abstract val formattedPrice: String
    abstract val subscriptionPeriod: String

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
        override val formattedPrice: String get() = price
        override val subscriptionPeriod: String get() = billingPeriod
    }

    /** Amazon's periods (the Amazon store isn't here). */
    object Amazon {
        enum class SubscriptionPeriod(val value: String) { P1W("P1W"), P1M("P1M"), P1Y("P1Y") }
    }
}
