package kr.co.sysavan.pinkfongid.membership.data.response

import com.google.gson.annotations.SerializedName
import kr.co.sysavan.pinkfongid.membership.data.OwnedItem

/** Answer to a receipt registration: the owned items, the rg token and the offline expiry (seconds). */
data class RegisterResponse(
    @SerializedName("owned_items") private val ownedItems: List<OwnedItem>?,
    @SerializedName("rg_token") private val rgToken: String?,
    @SerializedName("offline_expires_date") private val offlineExpiresDate: Long,
    @SerializedName("is_token_hash_required") private val tokenHashRequired: Boolean,
) {
    fun getOwnedItems(): List<OwnedItem>? = ownedItems
    fun getRgToken(): String? = rgToken
    fun getOfflineExpiresDate(): Long = offlineExpiresDate
    fun isTokenHashRequired(): Boolean = tokenHashRequired
}
