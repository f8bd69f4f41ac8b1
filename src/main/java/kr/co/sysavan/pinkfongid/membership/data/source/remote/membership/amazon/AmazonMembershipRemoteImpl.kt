/*
 * Amazon version of receipt registration: it checks that the request is a ReceiptRequest and logs
 * it. It then posts the header map, the current market name, the package name and the receipts
 * cast to the Amazon variant, with execute turning the call into a Result.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.remote.membership.amazon

import billing.AppConfig
import kr.co.sysavan.pinkfongid.membership.data.IAPReceipts
import kr.co.sysavan.pinkfongid.membership.data.Market
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.request.Request
import kr.co.sysavan.pinkfongid.membership.data.request.restapi.ReceiptRequest
import kr.co.sysavan.pinkfongid.membership.data.response.RegisterResponse
import kr.co.sysavan.pinkfongid.membership.data.source.remote.execute
import kr.co.sysavan.pinkfongid.membership.data.source.remote.membership.BaseMembershipRemote
import kr.co.sysavan.pinkfongid.membership.data.source.remote.membership.MembershipApiService
import kr.co.sysavan.sscore.Logger2

internal class AmazonMembershipRemoteImpl(private val apiService: MembershipApiService) :
    BaseMembershipRemote(apiService) {

    override suspend fun register(request: Request): Result<RegisterResponse> {
        // Any other Request type throws IllegalArgumentException before anything is logged or
        // sent.
        require(request is ReceiptRequest)
        runCatching {
            Logger2.get("Membership").log("[Receipts register] $request", null)
        }

        return execute {
            // The receipts must be the Amazon variant; any other variant fails the cast.
            apiService.registerAmazonReceipts(
                request.header().headerMap,
                Market.getCurrent().marketName,
                AppConfig.packageName,
                request.receipts() as IAPReceipts.Amazon
            )
        }
    }
}
