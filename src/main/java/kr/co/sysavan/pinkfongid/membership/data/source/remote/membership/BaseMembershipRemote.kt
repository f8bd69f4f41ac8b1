/*
 * Shared remote access to the membership API: owned items are fetched or deleted and receipts are
 * registered, with each call wrapped by execute into a Result. Registration and restore both go
 * through one abstract register that each market subclass supplies. Logging sits inside
 * runCatching, so a failing logger does not stop the request.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.remote.membership

import billing.AppConfig
import kr.co.sysavan.pinkfongid.membership.data.Market
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.request.DeleteOwnedItemsRequest
import kr.co.sysavan.pinkfongid.membership.data.request.Request
import kr.co.sysavan.pinkfongid.membership.data.request.restapi.OwnedItemRequest
import kr.co.sysavan.pinkfongid.membership.data.response.OwnedItemResponse
import kr.co.sysavan.pinkfongid.membership.data.response.RegisterResponse
import kr.co.sysavan.pinkfongid.membership.data.source.remote.execute
import kr.co.sysavan.sscore.Logger2

/**
 * Holds the API service that subclasses pass in; concrete markets differ only in how register
 * posts receipts.
 */
abstract class BaseMembershipRemote(
    private val apiService: MembershipApiService
) : MembershipRemote {

    override suspend fun getOwnedItems(request: OwnedItemRequest): Result<OwnedItemResponse> {
        require(request is OwnedItemRequest)
        return execute {
            // Picks the endpoint by token. With no rg token, the request's header map
            // authenticates the call; otherwise the rg token is passed as an argument. Market and
            // package name are sent either way.
            request.takeIf { it.rgToken == null }
                ?.let {
                    runCatching {
                        Logger2.get("Membership").log("[Load owned items] with access token $request", null)
                    }
                    apiService.getOwnedItemsWithHeaders(
                        request.headers.headerMap,
                        Market.getCurrent().marketName,
                        AppConfig.packageName,
                        false
                    )
                } ?: run {
                    runCatching {
                        Logger2.get("Membership").log("[Load owned items] with rg token $request", null)
                    }
                    apiService.getOwnedItems(
                        Market.getCurrent().marketName,
                        AppConfig.packageName,
                        request.rgToken,
                        false
                    )
                }
        }
    }

    /**
     * Only the Google variant of the request is handled: the cast inside execute fails for any
     * other variant.
     */
    override suspend fun deleteOwnedItems(request: DeleteOwnedItemsRequest) = run {
        runCatching {
            Logger2.get("Membership").log("[Delete owned items] with rg token $request", null)
        }
        execute {
            apiService.deleteOwnedItems(
                Market.getCurrent().marketName,
                (request as DeleteOwnedItemsRequest.Google).rgToken,
                // an account id of 0 is sent as absent
                request.accountId.takeIf { it != 0L }
            )
        }
    }

    override suspend fun registerReceipts(request: Request) = register(request)

    /** No endpoint of its own: a restore posts the receipts to the same register endpoint. */
    override suspend fun restoreReceipts(request: Request) = register(request)

    /**
     * Implemented per market, returning the server's RegisterResponse as a Result for both
     * register and restore.
     */
    abstract suspend fun register(request: Request): Result<RegisterResponse>
}
