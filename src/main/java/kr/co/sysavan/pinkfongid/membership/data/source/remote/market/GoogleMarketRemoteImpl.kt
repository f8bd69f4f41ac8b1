/*
 * Adapts the market layer to Google billing by turning each callback-based GoogleBillingManager
 * request into a suspend call that returns Result<*>. Each method casts the injected
 * MarketInstance to GoogleBillingManager and builds a params object whose callback resumes the
 * suspended coroutine with the callback's result. It then waits for that callback. Product
 * details, consume, restore and non-consumable purchase catch any Exception and return
 * Result.error(State.HttpRequestTimeout), while the subscription purchase has no such catch.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.remote.market

import app.settings.ConfigHolder
import app.settings.MarketInstance
import com.google.android.gms.internal.ads.xi
import kotlin.NoWhenBranchMatchedException as xy0
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.State
import kr.co.sysavan.pinkfongid.membership.data.param.ConsumeParams
import kr.co.sysavan.pinkfongid.membership.data.param.MarketPurchaseParams
import kr.co.sysavan.pinkfongid.membership.data.param.ProductDetailParams
import kr.co.sysavan.pinkfongid.membership.data.param.PurchaseParams
import kr.co.sysavan.pinkfongid.membership.data.param.RestoreParams
import kr.co.sysavan.pinkfongid.membership.data.request.ProductDetailRequest
import kr.co.sysavan.pinkfongid.membership.data.request.Request
import kr.co.sysavan.pinkfongid.membership_google.GoogleBillingManager

/**
 * Holds no state besides the injected manager, which must be a GoogleBillingManager at runtime or
 * every cast below throws ClassCastException.
 */
class GoogleMarketRemoteImpl(
    private val marketManager : MarketInstance
) : MarketRemote {

    override suspend fun getProductDetails(request: Request) : Result<*> {
        // A non-Google request fails here with IllegalArgumentException, before the try, so it
        // reaches the caller instead of becoming an error result.
        require(request is ProductDetailRequest.Google)
        // runCatching discards anything this call throws, so it cannot change the returned result;
        // the same holds for each such call below.
        runCatching { xi.p("Membership").a("[Load product details] start", null) }
        return try {
            // The coroutine stays suspended until the callback fires; if it never fires, only
            // cancellation ends the wait, and that CancellationException is an Exception, so the
            // catch below turns it into the error result.
            suspendCancellableCoroutine { cont ->
                (marketManager as GoogleBillingManager).queryProductDetails(
                    ProductDetailParams.Google(
                        ProductDetailParams.Google.Builder().also {
                            it.setCallback { result ->
                                runCatching { xi.p("Membership").a("[Load product details] result : $result", null) }
                                // The callback must run once only, since resuming an already
                                // resumed continuation throws IllegalStateException.
                                cont.resume(result as Result<*>)
                            }
                            it.setProductList(request.ids)
                            it.setType(request.type)
                        }
                    )
                )
            }
        } catch (e: Exception) {
            // any failure while waiting for the market is reported as a timeout
            e.printStackTrace()
            // ConfigHolder.timeout only appears in this message; nothing in this method enforces a
            // time limit.
            runCatching { xi.p("Membership").a("[Load product details] time out! ${ConfigHolder.timeout}", null) }
            Result.error(State.HttpRequestTimeout)
        }
    }

    override suspend fun purchaseSubs(params : PurchaseParams) : Result<*> {
        require(params is PurchaseParams.Google.Subs)
        runCatching { xi.p("Membership").a("[Purchase subs] start", null) }
        // Unlike the other market calls, this one has no try, so a wrong manager type or a
        // cancellation propagates to the caller instead of becoming Result.error.
        return suspendCancellableCoroutine { cont ->
            (marketManager as GoogleBillingManager).purchase(
                MarketPurchaseParams.Google.Subs(
                    MarketPurchaseParams.Google.Subs.Builder(
                        params.activity
                    ).also {
                        it.setCallback { result ->
                            runCatching { xi.p("Membership").a("[Purchase subs] result :$result", null) }
                            cont.resume(result as Result<*>)
                        }
                        it.setProduct(params.product)
                        it.setOldReceipt(params.oldReceipt)
                    }
                )
            )
        }
    }

    override suspend fun verifyPurchase(params: PurchaseParams) : Result<*> {
        require(params is PurchaseParams.Google.GoogleInApp)
        // require already limits params to GoogleInApp, but only NonConsume is dispatched; any
        // other GoogleInApp subtype throws NoWhenBranchMatchedException through the xy0 alias.
        return when(params) {
            is PurchaseParams.Google.NonConsume -> purchaseNonConsume(params)
            else -> throw xy0()
        }
    }

    override suspend fun consume(product: String) : Result<*> {
        runCatching { xi.p("Membership").a("[Consume] $product start", null) }
        return try {
            // The GoogleBillingManager cast below runs inside this try, so a ClassCastException
            // also ends up as the HttpRequestTimeout error.
            suspendCancellableCoroutine { cont ->
                (marketManager as GoogleBillingManager).consume(
                    ConsumeParams.Google(
                        ConsumeParams.Google.Builder(
                            product
                        ).also {
                            it.setCallback { result ->
                                runCatching { xi.p("Membership").a("[Consume] $product result : $result", null) }
                                cont.resume(result as Result<*>)
                            }
                        }
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            runCatching { xi.p("Membership").a("[Consume] time out! ${ConfigHolder.timeout}", null) }
            Result.error(State.HttpRequestTimeout)
        }
    }

    override suspend fun restore() : Result<*> {
        runCatching { xi.p("Membership").a("[Restore from market] start", null) }
        return try {
            // The outer lambda's it is the continuation, because the inner builder lambda names
            // its own parameter builder, so it.resume below resumes this coroutine.
            suspendCancellableCoroutine {
                (marketManager as GoogleBillingManager).restore(
                    RestoreParams.Google(
                        RestoreParams.Google.Builder().also { builder ->
                            builder.setCallback { result ->
                                runCatching { xi.p("Membership").a("[Restore from market] result :$result", null) }
                                it.resume(result as Result<*>)
                            }
                        }
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            runCatching { xi.p("Membership").a("[Restore from market] time out! ${ConfigHolder.timeout}", null) }
            Result.error(State.HttpRequestTimeout)
        }
    }

    /**
     * Reached from verifyPurchase once params are known to be NonConsume; unlike purchaseSubs it
     * sets only the product and passes no old receipt.
     */
    suspend fun purchaseNonConsume(params : PurchaseParams.Google.NonConsume) : Result<*> {
        runCatching { xi.p("Membership").a("[Purchase nc-item] start", null) }
        return try {
            suspendCancellableCoroutine { cont ->
                (marketManager as GoogleBillingManager).purchase(
                    MarketPurchaseParams.Google.NonConsume(
                        MarketPurchaseParams.Google.NonConsume.Builder(
                            params.activity
                        ).also {
                            it.setCallback { result ->
                                runCatching { xi.p("Membership").a("[Purchase nc-item] result : $result", null) }
                                cont.resume(result as Result<*>)
                            }
                            it.setProduct(params.product)
                        }
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            runCatching { xi.p("Membership").a("[Purchase nc-item] time out! ${ConfigHolder.timeout}", null) }
            Result.error(State.HttpRequestTimeout)
        }
    }
}
