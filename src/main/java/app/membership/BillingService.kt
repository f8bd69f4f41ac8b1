package app.membership

import kr.co.sysavan.pinkfongid.membership.data.OwnedItem
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.request.restapi.OwnedItemRequest
import kr.co.sysavan.pinkfongid.membership.data.request.restapi.ReceiptRequest
import kr.co.sysavan.pinkfongid.membership.data.source.local.membership.MembershipCache

/** The membership server's side of the receipts: owned items, receipts, the account id (rg token). */
interface BillingService {
    val cache: MembershipCache

    suspend fun fetchOwnedItems(request: OwnedItemRequest): Result<List<OwnedItem>?>

    suspend fun submitReceipt(request: ReceiptRequest): Result<List<OwnedItem>?>

    fun getAccountId(): String?
}
