package kr.co.sysavan.pinkfongid.membership.data.response

import com.google.gson.annotations.SerializedName
import kr.co.sysavan.pinkfongid.membership.data.OwnedItem

/** The owned items of an account and until when they may be used offline (seconds). */
data class OwnedItemResponse(
    @SerializedName("owned_items") private val ownedItems: List<OwnedItem>?,
    @SerializedName("offline_expires_date") private val offlineExpiresDate: Long,
) {
    fun getOwnedItems(): List<OwnedItem>? = ownedItems
    fun getOfflineExpiresDate(): Long = offlineExpiresDate
}
