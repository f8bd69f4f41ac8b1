package kr.co.sysavan.pinkfongid.membership.data.request.restapi

import kr.co.sysavan.pinkfongid.membership.data.Headers
import kr.co.sysavan.pinkfongid.membership.data.IAPReceipts
import kr.co.sysavan.pinkfongid.membership.data.request.Request

/** Receipts to register (a new purchase) or to sync (restore) with the membership server. */
data class ReceiptRequest(val headers: Headers, val body: IAPReceipts, val registration: Boolean) : Request {
    fun header(): Headers = headers
    fun receipts(): IAPReceipts = body
    fun isRegistration(): Boolean = registration
}

/** Owned items, by the access token in the headers or, without one, by the rg token. */
data class OwnedItemRequest(val headers: Headers, val rgToken: String? = null) : Request
