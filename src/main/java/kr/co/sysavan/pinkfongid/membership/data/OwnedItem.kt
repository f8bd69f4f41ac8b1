package kr.co.sysavan.pinkfongid.membership.data

import com.google.gson.annotations.SerializedName

/**
 * An item the membership server says the user owns: the store product id, its type
 * ("inapp" or "subs") and, for a subscription, when it ends (seconds since the epoch).
 */
data class OwnedItem(
    @SerializedName("iap_id") val product: String,
    @SerializedName("type") val type: String? = null,
    @SerializedName("expires_date") val expiresDate: Long? = null,
) {
    /** Owned while it has no end date or its end date has not passed. */
    fun isOwned(): Boolean = expiresDate == null || expiresDate * 1000 > System.currentTimeMillis()
}

/** The items still owned; a null list gives an empty one. */
fun List<OwnedItem>?.filterValid(): ArrayList<OwnedItem> =
    ArrayList(this.orEmpty().filter { it.isOwned() })

fun List<OwnedItem>?.toOwnedItems(): ArrayList<OwnedItem> = ArrayList(this.orEmpty())

/** The product ids of the owned items, as the game gets them. */
fun List<OwnedItem>?.toProductIds(): List<String> = filterValid().map { it.product }
