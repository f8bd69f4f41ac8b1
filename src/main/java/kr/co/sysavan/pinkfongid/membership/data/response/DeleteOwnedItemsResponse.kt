package kr.co.sysavan.pinkfongid.membership.data.response

import com.google.gson.annotations.SerializedName

/** Answer to the owned-items reset: how many receipts the server deleted. */
data class DeleteOwnedItemsResponse(@SerializedName("deleted_count") val deletedCount: Int)
