/*
 * Reads and updates a user's owned items through a remote source and mirrors each successful
 * answer into a local cache. If the remote call fails, the cached owned items are returned
 * instead, when there are any. Otherwise the remote error is passed back unchanged. submitReceipt
 * sends each receipt request either to registration or to sync, based on the request's own flag.
 * Both paths clear the cached token hash and rg token before calling the remote, so a failed call
 * leaves them null. getAccountId reads back the rg token that a successful call stored.
 */
package app.membership

import com.google.android.gms.internal.ads.xi

import java.math.BigInteger
import java.security.MessageDigest

import kr.co.sysavan.pinkfongid.membership.data.IAPReceipt
import kr.co.sysavan.pinkfongid.membership.data.OwnedItem
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.request.restapi.OwnedItemRequest
import kr.co.sysavan.pinkfongid.membership.data.request.restapi.ReceiptRequest
import kr.co.sysavan.pinkfongid.membership.data.source.local.membership.MembershipCache
import kr.co.sysavan.pinkfongid.membership.data.source.local.membership.MembershipCacheImpl
import kr.co.sysavan.pinkfongid.membership.data.source.remote.membership.BaseMembershipRemote
import kr.co.sysavan.pinkfongid.membership.data.source.remote.membership.MembershipRemote
import kr.co.sysavan.pinkfongid.membership.data.toOwnedItems

class MembershipRepositoryImpl(remote: BaseMembershipRemote, cache: MembershipCacheImpl) : BillingService {
    /**
     * Stored under the wider MembershipRemote type, although the constructor requires a
     * BaseMembershipRemote.
     */
    val remote: MembershipRemote
    override val cache: MembershipCache

    init {
        this.remote = remote
        this.cache = cache
    }

    /**
     * On success the cache is overwritten with the new offline expiry date and items. On error the
     * cached items are used as a fallback.
     */
    override suspend fun fetchOwnedItems(request: OwnedItemRequest): Result<List<OwnedItem>?> {
        require(request is OwnedItemRequest)
        runCatching {
            xi.p("Membership").a("[Fetch owned items] Request $request", null)
        }
        val response = remote.getOwnedItems(request)
        when (response) {
            is Result.Success -> {
                runCatching {
                    xi.p("Membership").a("[Fetch owned items] Save owned items in cache", null)
                }
                val ownedItems = response.data.getOwnedItems().toOwnedItems()
                cache.setOfflineExpiresDate(response.data.getOfflineExpiresDate())
                cache.setOwnedItems(ownedItems)
                return Result.success(ownedItems)
            }
            is Result.Error -> {
                //Remote가 Error인 경우 자신의 Cache에서 데이터를 내보냄.
                val ownedItems = cache.getOwnedItems()
                // With an empty cache, control falls through and the original error is returned.
                if (ownedItems != null) {

                    runCatching {
                        xi.p("Membership").a("[Fetch owned items] Error! but load cache $ownedItems", null)
                    }

                    // A success that still carries the remote exception, so callers get the cached
                    // items together with the failure.
                    return Result.Success(ownedItems.toOwnedItems(), response.exception)
                }
            }
        }
        // Reached only from the Error branch, because the Success branch always returns early.
        return response
    }

    override suspend fun submitReceipt(request: ReceiptRequest): Result<List<OwnedItem>?> {
        // A request flagged as registration is registered. Every other request is synced as a
        // restore.
        return when (request.isRegistration()) {
            true -> registerReceipt(request)
            false -> syncReceipts(request)
        }
    }

    suspend fun registerReceipt(request: ReceiptRequest): Result<List<OwnedItem>?> {
        // Cleared before the remote call, so values from an earlier registration cannot outlive a
        // failed one.
        cache.setTokenHash(null)
        cache.setRgToken(null)
        val response = remote.registerReceipts(request)
        when (response) {
            is Result.Success -> {
                val ownedItems = response.data.getOwnedItems().toOwnedItems()

                // The hash is only computed when the server response asks for it. Otherwise it
                // stays null from the clearing step above.
                if (response.data.isTokenHashRequired()) {
                    // SHA-512 over the sorted, concatenated receipt tokens
                    val tokens = (request.body.receiptData.receipts as List<IAPReceipt>)
                        .map { receipt: IAPReceipt -> receipt.getToken() }
                        .sorted()
                        .joinToString("")
                    // Sorting first makes the hash ignore receipt order. For example, tokens
                    // ["b","a"] and ["a","b"] both hash the string "ab".
                    val instance = MessageDigest.getInstance("SHA-512")
                    instance.reset()
                    instance.update(tokens.toByteArray())
                    // BigInteger(1, …) reads the 64-byte digest as a positive number. The %0128x
                    // format then left-pads it to 128 hex digits, so leading zero bytes are not
                    // lost.
                    val tokenHash = String.format("%0128x", BigInteger(1, instance.digest()))
                    cache.setTokenHash(tokenHash)
                }

                // The rg token, items and expiry date are all written only after a successful
                // remote response.
                cache.setRgToken(response.data.getRgToken())
                cache.setOwnedItems(ownedItems)
                cache.setOfflineExpiresDate(response.data.getOfflineExpiresDate())
                return Result.success(ownedItems)
            }
            is Result.Error -> {
                val ownedItems = cache.getOwnedItems()
                if (ownedItems != null)
                    return Result.Success(ownedItems.toOwnedItems(), response.exception)
            }
        }

        return response
    }

    suspend fun syncReceipts(request: ReceiptRequest): Result<List<OwnedItem>?> {
        cache.setTokenHash(null)

        // A missing or empty receipt list means there is nothing to restore. The whole cache is
        // cleared and an empty success is returned without calling the remote.
        val receipt = (request.body.receiptData.receipts as List<IAPReceipt>?)
        if (receipt == null || receipt.isEmpty()) {
            cache.clear()
            return Result.success(emptyList())
        }

        // Cleared only after the empty check, because that path already wipes the cache.
        cache.setRgToken(null)
        val response = remote.restoreReceipts(request)
        when (response) {
            is Result.Success -> {
                val ownedItems = response.data.getOwnedItems().toOwnedItems()
                cache.setOwnedItems(ownedItems)
                cache.setOfflineExpiresDate(response.data.getOfflineExpiresDate())
                cache.setRgToken(response.data.getRgToken())
                return Result.success(ownedItems)
            }
            is Result.Error -> {
                val ownedItems = cache.getOwnedItems()
                if (ownedItems != null)
                    return Result.Success(ownedItems, response.exception)
            }
        }

        return response
    }

    /**
     * This stays null after any failed register or sync, until a later call succeeds.
     */
    override fun getAccountId() = cache.getRgToken()
}
