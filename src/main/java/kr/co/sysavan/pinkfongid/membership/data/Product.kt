package kr.co.sysavan.pinkfongid.membership.data

import com.google.gson.annotations.SerializedName

/** A product of the membership page as the product server lists it; price comes from the store. */
sealed class Product {
    // What the purchase dialogs read from any product.
    abstract val productId: String?
    abstract val productType: String
    abstract val productGroup: String?
    val marketProductId: String? get() = productId

    data class Interactive(
        @SerializedName("id") val id: Long = 0,
        @SerializedName("name") val name: String? = null,
        /** "total-subs", "subs" or "nc-item". */
        @SerializedName("type") val type: String? = null,
        @SerializedName("status") var status: String? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("sticker") val sticker: String? = null,
        @SerializedName("thumbnail") val thumbnail: ImageUrl? = null,
        /** The store's product id (and the one it replaces). */
        @SerializedName("inapp") val inApp: InApp? = null,
    ) : Product() {
        /** The store's price, set from the store's product details. */
        @Transient var price: ProductDetail? = null
        @Transient var originPrice: ProductDetail? = null

        override val productId: String? get() = inApp?.product
        /** Google's product type for this product: "inapp" for an item, "subs" otherwise. */
        override val productType: String get() = if (type == Type.NcItem.value) InApp.GoogleType.InApp.value else InApp.GoogleType.Subs.value

        // The page's own flags and the user's (server fields: the server marks the account's owned items).
        @SerializedName("bubble") val hasBubble: Boolean = false
        @SerializedName("highlighted") val isHighlighted: Boolean = false
        @SerializedName("is_purchased") var isPurchased: Boolean = false
        @SerializedName("is_subscribed") var isSubscribed: Boolean = false
        @Transient var isActivated: Boolean = false
        @Transient var isPurchasedByOtherPid: Boolean = false
        @Transient var isSubscribedByOtherPid: Boolean = false

        override val productGroup: String? get() = type
        val image: ImageUrl? get() = thumbnail
        val isSubscription: Boolean get() = type == Type.TotalSubs.value || type == Type.Subs.value
        val isComingSoon: Boolean get() = status == "coming-soon"
        val isOpen: Boolean get() = status == "open"
        val isCurrent: Boolean get() = status == "current"
        val isBlocked: Boolean get() = status == "blocked"
        val isActive: Boolean get() = isSubscribed || isActivated
        val isPurchasable: Boolean get() = !isComingSoon && !isBlocked && price != null && !E()

        // The purchase-status rules (PurchaseStatusResolver) read these.
        fun p(): String? = status
        fun B(): Boolean = status in PurchasableStatus.values().map { it.value }
        fun C(): Boolean = B()
        fun E(): Boolean = status in UnPurchasableStatus.values().map { it.value }
        fun L(): Boolean = isComingSoon
        fun I(): Boolean = isBlocked
        fun J(): Boolean = isPaused()
        fun O(): Boolean = isPaymentPending()
        fun b(): ProductDetail? = price
        fun V(): Boolean = isSubscription
        fun D(): Boolean = type == Type.NcItem.value
        fun i(): Boolean = isSubscribed || isPurchased
        /** A subscription needs an account. */
        fun a(): Boolean = isSubscription
        fun z(): Boolean = isPurchased
        fun A(): Boolean = isPurchasedByOtherPid
        fun F(): Boolean = isPurchasable

        // The dialogs' reading of the status the rules set.
        var errorState: String? = null
        fun updateState(context: android.content.Context, productId: String?, productType: String?, productGroup: String?, marketProductId: String?) {
            errorState = "$status ($productGroup $marketProductId)"
        }
        fun getUnavailableState(): String? = errorState
        val isSubscriptionProduct: Boolean get() = isSubscription
        /** Purchasable with no warning (the rules' warning statuses have their own dialogs). */
        fun canPurchase(): Boolean = isPurchasable && !isPurchased && !B()
        fun canUpgrade(): Boolean = type == Type.TotalSubs.value && status == PurchasableStatus.SubscribedTotalSubsButCanPurchase.value
        fun canDowngrade(): Boolean = type == Type.Subs.value && status == PurchasableStatus.SubscribedTotalSubsButCanPurchase.value
        fun canChangePlan(): Boolean = !isSubscription && status == PurchasableStatus.SubscribedTotalSubsButCanPurchase.value
        fun isSubscribedByOtherPidButPurchasable(): Boolean = status == PurchasableStatus.SubscribedTotalSubsByOtherPidButCanPurchase.value
        fun isPurchasedByOtherPidButPurchasable(): Boolean = status == PurchasableStatus.PurchasedNcItemByOtherPidButCanPurchase.value
        fun isUnsubscribedByOtherPidRequiringLogin(): Boolean = status == UnPurchasableStatus.PurchasedNcItemByOtherPidAndRequireLogin.value || status == PurchasableStatus.UnsubscribedSubsByOtherPidAndRequireLogin.value
        fun isOwned(): Boolean = status == UnPurchasableStatus.AlreadySubscribed.value
        fun isRenewing(): Boolean = status == "renewing"
        fun isUpgradeScheduled(): Boolean = status == "upgrade-scheduled"
        fun isDowngradeScheduled(): Boolean = status == "downgrade-scheduled"
        fun isSubscribedInOtherStore(): Boolean = status == UnPurchasableStatus.SubscribedFromOtherStores.value
        fun isPaused(): Boolean = status == "paused"
        fun isPaymentPending(): Boolean = status == "payment-pending"
        fun isSubscribedByCurrentPidRequiringLogin(): Boolean = status == UnPurchasableStatus.SubscribedTotalSubsByCurrentPidAndRequireLogin.value
        fun isAlreadyPurchased(): Boolean = status == UnPurchasableStatus.AlreadyPurchased.value
        fun isPopupRequired(): Boolean = status == UnPurchasableStatus.SubscribedSubsRequireLogin.value

        enum class Type(val value: String) { TotalSubs("total-subs"), Subs("subs"), NcItem("nc-item") }

        enum class UnPurchasableStatus(val value: String) {
            AlreadySubscribed("already_subscribed"), AlreadyPurchased("already_purchased"),
            SubscribedTotalSubsByOtherPid("subscribed_total_subs_by_other_pid"),
            SubscribedTotalSubsByCurrentPidAndRequireLogin("subscribed_total_subs_by_current_pid_and_require_login"),
            SubscribedSubsRequireLogin("subscribed_subs_require_login"), SubscribedFromOtherStores("subscribed_from_other_stores"),
            PurchasedNcItemByOtherPidAndRequireLogin("purchased_nc_item_by_other_pid_and_require_login");
            fun a(): String = value
        }

        enum class PurchasableStatus(val value: String) {
            SubscribedTotalSubsByOtherPidButCanPurchase("subscribed_total_subs_by_other_pid_but_can_purchase"),
            SubscribedTotalSubsButCanPurchase("subscribed_total_subs_but_can_purchase"),
            PurchasedNcItemByOtherPidButCanPurchase("purchased_nc_item_by_other_pid_but_can_purchase"),
            /** The server's: an item to buy under the account the player must sign in with first. */
            UnsubscribedSubsByOtherPidAndRequireLogin("unsubscribed_subs_by_other_pid_and_require_login");
            fun a(): String = value
        }
    }

    /** The TV service's product (its screens are pruned in this app; only the types and checks remain). */
    data class Ptv(
        @SerializedName("id") val id: Long = 0,
        @SerializedName("type") val type: String? = null,
        @SerializedName("status") var status: String? = null,
        @SerializedName("inapp") val inApp: InApp? = null,
    ) : Product() {
        override val productId: String? get() = inApp?.product
        override val productType: String get() = InApp.GoogleType.Subs.value
        override val productGroup: String? get() = type
        var errorState: String? = null
        fun updateState(context: android.content.Context) { errorState = status }
        fun isPurchasable(): Boolean = status == null || status == "live"
        fun isRepurchasable(): Boolean = status == "expired"
        fun canUpgrade(): Boolean = status == "can-upgrade"
        fun canDowngrade(): Boolean = status == "can-downgrade"
        fun isUpgradeScheduled(): Boolean = status == "upgrade-scheduled"
        fun isDowngradeScheduled(): Boolean = status == "downgrade-scheduled"
        fun isReadyForChangeInOtherStore(): Boolean = status == "change-in-other-store"
        fun isSubscribed(): Boolean = status == "subscribed"
        fun isSubscribedInOtherStore(): Boolean = status == "subscribed-in-other-store"
        fun isSubscribedByOtherPid(): Boolean = status == "subscribed-by-other-pid"
        fun isSubscribedByOtherPidRequiringLogin(): Boolean = status == "subscribed-by-other-pid-require-login"
        fun isPaused(): Boolean = status == "paused"
        fun isPaymentPending(): Boolean = status == "payment-pending"
        fun isOwned(): Boolean = status == "owned"

        enum class Type(val value: String) { TotalSubs("total-subs"), PtvSubs("subs") }

        // The TV purchase-status rules (subscription.ui.PurchaseStatusResolver) read these: t, u the
        // statuses that warn, A, x, y, B, v those that block, n the status text, b the store's price.
        @Transient var price: ProductDetail? = null
        fun n(): String? = status
        fun t(): Boolean = status == PurchasableStatus.SubscribedTotalSubsByCurrentPidButCanPurchase.value
        fun u(): Boolean = status == PurchasableStatus.RequireLoginWhenPurchaseTotalSubs.value
        fun A(): Boolean = isPaused()
        fun x(): Boolean = isPaymentPending()
        fun y(): Boolean = isSubscribedInOtherStore()
        fun B(): Boolean = isReadyForChangeInOtherStore()
        fun v(): Boolean = status in UnPurchasableStatus.values().map { it.value }
        fun b(): ProductDetail? = price
        fun w(): Boolean = type == Type.PtvSubs.value
        fun H(): Boolean = type == Type.TotalSubs.value
        /** The user's: subscribed under the signed-in account (p), owned on this device (r), either (i). */
        fun i(): Boolean = p() || r()
        fun p(): Boolean = isSubscribed()
        fun r(): Boolean = isOwned()
        fun s(): Boolean = isSubscribedByOtherPidRequiringLogin()
        fun q(): Boolean = w() && i()

        enum class UnPurchasableStatus(val value: String) {
            AlreadySubsSubscribed("already_subs_subscribed"), SubscribedPtvSubsByOtherPid("subscribed_ptv_subs_by_other_pid"),
            SubscribedPtvSubsByOtherPidAndRequireLogin("subscribed_ptv_subs_by_other_pid_and_require_login"),
            SubscribedTotalSubsByOtherPid("subscribed_total_subs_by_other_pid"),
            SubscribedTotalSubsByOtherPidAndRequireLogin("subscribed_total_subs_by_other_pid_and_require_login");
            fun a(): String = value
        }

        enum class PurchasableStatus(val value: String) {
            SubscribedTotalSubsByCurrentPidButCanPurchase("subscribed_total_subs_by_current_pid_but_can_purchase"),
            RequireLoginWhenPurchaseTotalSubs("require_login_when_purchase_total_subs");
            fun a(): String = value
        }
    }
}

/** Whether any of the products is the total subscription. */
fun List<Product.Interactive>?.hasTotalSubs(): Boolean = orEmpty().any { it.type == Product.Interactive.Type.TotalSubs.value }

// The purchase-status rules' reading of the other products: e any owned, f the total subscription
// owned by this account, g the total subscription owned by another; for the TV's, c and d the same
// two of its own subscription.
fun e(products: List<*>): Boolean = products.any { if (it is Product.Ptv) it.i() else (it as Product.Interactive).i() }
fun f(products: List<*>): Boolean = products.any { if (it is Product.Ptv) it.H() && it.p() else (it as Product.Interactive).let { p -> p.type == Product.Interactive.Type.TotalSubs.value && p.isSubscribed } }
fun g(products: List<*>): Boolean = products.any { if (it is Product.Ptv) it.H() && it.isSubscribedByOtherPid() else (it as Product.Interactive).let { p -> p.type == Product.Interactive.Type.TotalSubs.value && p.isSubscribedByOtherPid } }
fun c(products: List<*>): Boolean = products.any { (it as Product.Ptv).w() && it.p() }
fun d(products: List<*>): Boolean = products.any { (it as Product.Ptv).w() && it.isSubscribedByOtherPid() }

/** The store product ids of the given products. */
fun productIds(products: List<Product.Interactive>?): List<String> = products.orEmpty().mapNotNull { it.productId }

/** Sets each product's price from the store's details of the same id. */
fun applyProductDetails(products: List<Product.Interactive>?, details: List<ProductDetail>) {
    products.orEmpty().forEach { product -> details.find { it.sku == product.productId }?.let { product.price = it } }
}

fun findProductById(products: List<Product.Interactive>?, id: String): Product.Interactive? =
    products.orEmpty().find { it.productId == id }
