/*
 * Registers Google purchase receipts with the membership server. It checks the request type,
 * passes the request to a call wrapped in runCatching, and hands the API call to callApi, which
 * produces the Result. The request must be a ReceiptRequest whose receipts are IAPReceipts.Google.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.remote.membership.google

import billing.AppConfig
import com.google.android.gms.internal.ads.xi

import kr.co.sysavan.pinkfongid.membership.data.IAPReceipts
import kr.co.sysavan.pinkfongid.membership.data.Market
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.request.Request
import kr.co.sysavan.pinkfongid.membership.data.request.restapi.ReceiptRequest
import kr.co.sysavan.pinkfongid.membership.data.response.RegisterResponse
import kr.co.sysavan.pinkfongid.membership.data.source.remote.callApi
import kr.co.sysavan.pinkfongid.membership.data.source.remote.membership.BaseMembershipRemote
import kr.co.sysavan.pinkfongid.membership.data.source.remote.membership.MembershipApiService

/**
 * Remote data source for Google Membership relevant APIs.
 */
class GoogleMembershipRemoteImpl(private val apiService: MembershipApiService) :
    BaseMembershipRemote(apiService) {

    override suspend fun register(request: Request): Result<RegisterResponse> {
        // Throws IllegalArgumentException for any other Request type and smart-casts request, so
        // header() and receipts() resolve below.
        require(request is ReceiptRequest)
        // runCatching swallows any exception from this call, so it cannot stop the registration.
        runCatching { xi.p("Membership").log("[Receipts register] $request", null) }

        return callApi {
            // Receipts of any other IAPReceipts subtype fail the cast with ClassCastException.
            apiService.registerGoogleReceipts(
                request.header().headerMap,
                Market.getCurrent().marketName,
                AppConfig.packageName,
                request.receipts() as IAPReceipts.Google
            )
        }
    }
}
