/*
 * Declares the membership server calls that store receipts and read owned items. Each answers a
 * Result wrapping the server's response or a failure State.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.remote.membership

import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.request.DeleteOwnedItemsRequest
import kr.co.sysavan.pinkfongid.membership.data.request.Request
import kr.co.sysavan.pinkfongid.membership.data.request.restapi.OwnedItemRequest
import kr.co.sysavan.pinkfongid.membership.data.response.DeleteOwnedItemsResponse
import kr.co.sysavan.pinkfongid.membership.data.response.OwnedItemResponse
import kr.co.sysavan.pinkfongid.membership.data.response.RegisterResponse

/**
 * Remote membership operations: registering and restoring receipts, fetching owned items and
 * deleting them. Each completes through its continuation.
 */
interface MembershipRemote {
    /**
     * Registering and restoring both answer a RegisterResponse, so owned items, the rg token and
     * the offline expiry come back the same way.
     */
    suspend fun registerReceipts(request: Request): Result<RegisterResponse>

    suspend fun getOwnedItems(request: OwnedItemRequest): Result<OwnedItemResponse>

    suspend fun restoreReceipts(request: Request): Result<RegisterResponse>

    /**
     * Google's request names an account id and rg token, Amazon's a user id and access token; the
     * answer counts deleted receipts.
     */
    suspend fun deleteOwnedItems(request: DeleteOwnedItemsRequest): Result<DeleteOwnedItemsResponse>
}
