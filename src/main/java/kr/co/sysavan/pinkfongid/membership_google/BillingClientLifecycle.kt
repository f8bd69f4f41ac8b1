package kr.co.sysavan.pinkfongid.membership_google

import android.app.Activity
import android.app.Application

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import billing.BillingConfig
import billing.PurchasesUpdate
import billing.acknowledgePurchases

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResult
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResult
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchaseHistory
import com.android.billingclient.api.queryPurchasesAsync
import com.google.android.gms.internal.ads.xi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * The app's Play Billing connection, on the process lifecycle: connects on create, ends on destroy,
 * checks and acknowledges purchases, and hands each purchase flow's outcome to the waiting caller.
 * The copied library internals of the first version stay in left-out/ (same path).
 */
class BillingClientLifecycle(private val application: Application) : DefaultLifecycleObserver,
    PurchasesUpdatedListener, BillingClientStateListener {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Delay starts at 1 * 1000 = 1000 ms (one second), and n puts it back to this value after
     * every successful setup.
     */
    internal var reconnectDelayMs: Long = 1 * 1000

    private val purchaseUpdates = Channel<PurchasesUpdate>(Channel.UNLIMITED)

    lateinit var billingClient: BillingClient

    //Starts connecting to the billing service; returns false if the client is already ready
    fun connect(): Boolean {
        runCatching { xi.p("Membership").a("connectToPlayBillingService", null) }
        if (!billingClient.isReady) {
            billingClient.startConnection(this)
            return true
        }
        return false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        scope.cancel()
        //BillingClient can only be used once.
        // After ending the connection, we must create a new BillingClient.
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        billingClient = BillingClient.newBuilder(application.applicationContext ?: throw IllegalArgumentException("Please provide a valid Context."))
            .setListener(this)
            .enablePendingPurchases()
            .build()
        //As soon as the billing client is created, start connection.
        connect()
    }

    override fun onStart(owner: LifecycleOwner) {
        // Reconnects only from state 0, not while a bind is pending (1) or after b has closed the
        // client (3).
        if (billingClient.connectionState == BillingClient.ConnectionState.DISCONNECTED) {
            connect()
        }
    }

    fun handlePurchases(purchaseList: List<Purchase>?) {
        runCatching { xi.p("Membership").a("acknowledgePurchase: ${purchaseList?.size} purchase(s)", null) }
        // A null or empty list returns before any check, and nothing is launched.
        if (purchaseList.isNullOrEmpty()) {
            runCatching { xi.p("Membership").a("onPurchasesUpdated: null purchase list", null) }
            return
        }

        val validPurchases = mutableListOf<Purchase>()
        for (purchase in purchaseList) {
            // a pending purchase's signature is not checked
            val isPurchaseCompleted = purchase.purchaseState != Purchase.PurchaseState.PENDING
            // Because of the short-circuit, the signature is verified only for completed
            // purchases.
            val isValidSignature = isPurchaseCompleted && Security.verifyPurchase(
                purchase.originalJson, purchase.signature, BillingConfig.BASE_64_ENCODED_PUBLIC_KEY
            )

            val alreadyAcknowledged = purchase.isAcknowledged
            if (isValidSignature && isPurchaseCompleted && !alreadyAcknowledged) {
                validPurchases.add(purchase)
            }
        }

        val list = arrayListOf<String>()
        validPurchases.mapTo(list) { it.purchaseToken }
        // Only purchases that pass all three checks reach acknowledgement. If none pass, no
        // coroutine is started.
        if (list.isEmpty()) return

        // Acknowledgement runs in scope, so handlePurchases returns before it finishes.
        scope.launch {
            acknowledgePurchases(list)
        }
    }

    //Consume a single purchase
    suspend fun consumePurchase(productId: String): ConsumeResult? {
        // Returns null when purchases cannot be queried, when there is no "inapp" entry, when no
        // purchase lists productId, or when the token is null. Only the first match is consumed.
        val purchaseList = queryPurchases()?.get("inapp")?.purchasesList ?: return null
        val targetPurchase = purchaseList.find { purchase ->
            purchase.products.contains(productId)
        } ?: return null

        val token = targetPurchase.purchaseToken ?: return null

        return billingClient.consumePurchase(ConsumeParams.newBuilder().setPurchaseToken(token).build())
    }

    //Query all purchase history
    suspend fun queryPurchaseHistory(): HashMap<String, PurchaseHistoryResult> {
        val result = HashMap<String, PurchaseHistoryResult>()

        result["inapp"] = billingClient.queryPurchaseHistory(
            QueryPurchaseHistoryParams.newBuilder().setProductType("inapp").build())

        // Without subscription support the map holds only the "inapp" key.
        if (isSubscriptionSupported2()) {
            result["subs"] = billingClient.queryPurchaseHistory(
                QueryPurchaseHistoryParams.newBuilder().setProductType("subs").build())
        }

        runCatching { xi.p("Membership").a("full query purchase history $result", null) }
        return result
    }

    fun isSubscriptionSupported2(): Boolean {
        val result = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        // A code of -1 starts a reconnect and returns connect()'s value, which is false only when
        // the client is already ready. Any code other than -1 or 0 is logged and reported as
        // unsupported.
        return when (result.responseCode) {
            -1 -> connect()
            0 -> true
            else -> {
                runCatching { xi.p("Membership").a("isSubscriptionSupported( } detail: ${result.debugMessage}", null) }
                false
            }
        }
    }

    /** Shows the store's purchase sheet and waits for its outcome (onPurchasesUpdated). */
    suspend fun launchBillingFlow(activity: Activity, params: BillingFlowParams): PurchasesUpdate {
        runCatching { xi.p("Membership").a("launchBillingFlow start", null) }
        // This only logs. The actual refusal for a not-ready client happens inside launchFlow.
        if (!billingClient.isReady) {
            runCatching { xi.p("Membership").a("launchBillingFlow: BillingClient is not ready", null) }
        }
        val result = billingClient.launchBillingFlow(activity, params)
        runCatching { xi.p("Membership").a("launchBillingFlow: BillingResponse ${result.responseCode} ${result.debugMessage}", null) }
        return purchaseUpdates.receive()
    }

    /**
     * Callback that is called when the billing client setup finishes.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        runCatching { xi.p("Membership").a("onBillingSetupFinished: $responseCode $debugMessage", null) }
        // Only code 0 resets the delay and queries purchases. Other codes are logged, and no retry
        // is made here.
        if (responseCode == 0) {
            // Reset the reconnect delay on successful connect
            reconnectDelayMs = 1 * 1000
            scope.launch {
                queryPurchases()
            }
        }
    }

    override fun onBillingServiceDisconnected() {
    }

    /**
     * Callback that is called when the attempt to buy is completed.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        runCatching { xi.p("Membership").a("onPurchasesUpdated: $responseCode $debugMessage", null) }
        // handlePurchases runs only on success, but purchaseUpdates receives every result, so a
        // caller waiting in launchBillingFlow also sees non-zero outcomes.
        if (responseCode == 0) {
            // Purchase flow completed successfully. Process newly purchased items.
            handlePurchases(purchases)
        }
        purchaseUpdates.trySend(
            PurchasesUpdate(
                billingResult,
                purchases
            )
        )
    }

    //Query the product details for the given params
    suspend fun queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult {
        runCatching { xi.p("Membership").a("queryProductDetails", null) }
        return billingClient.queryProductDetails(params)
    }

    //Query in-app purchases and, when supported, subscription purchases
    suspend fun queryAllPurchases(): HashMap<String, PurchasesResult> {
        val billingResult: PurchasesResult = billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType("inapp").build())

        val result = HashMap<String, PurchasesResult>()
        // Only results with code 0 are kept. A failed inapp query leaves the key out, but
        // subscriptions are still queried.
        if (billingResult.billingResult.responseCode == 0) {
            result["inapp"] = billingResult
        }

        if (!isSubscriptionSupported2()) return result

        val subResult: PurchasesResult = billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType("subs").build())
        if (subResult.billingResult.responseCode == 0) {
            result["subs"] = subResult
        }

        return result
    }

    //Query all purchases and process the ones that still need acknowledging
    suspend fun queryPurchases(): Map<String, PurchasesResult>? {
        // Returns null without querying when the client is not ready. A map with no successful
        // result also gives null.
        if (!billingClient.isReady) {
            return null
        }
        val purchasesResult = queryAllPurchases()
        if (purchasesResult.isEmpty()) {
            return null
        }

        val allPurchases = purchasesResult.values.let { results ->
            val purchasesList = mutableListOf<Purchase>()
            for (value in results) {
                purchasesList.addAll(value.purchasesList)
            }
            purchasesList.toList()
        }

        // An empty list is only logged here; handlePurchases then returns early on its own.
        if (allPurchases.isEmpty()) {
            runCatching { xi.p("Membership").a("queryPurchases: null purchase list", null) }
        }

        handlePurchases(allPurchases)

        return purchasesResult
    }

    companion object {
        /** The one client of the process (GoogleBillingManager makes it). */
        @JvmField @Volatile var instance: BillingClientLifecycle? = null
    }

}
