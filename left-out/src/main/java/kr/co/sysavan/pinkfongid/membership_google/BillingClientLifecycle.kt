/*
 * Ties a billing connection to a lifecycle owner: onCreate builds the client on the application
 * context and connects, onStart reconnects when the client's state field is 0, and onDestroy hands
 * the coroutine scope to d_2.e and tears the binding down. connect binds to the billing service of
 * the com.android.vending package itself and reports each failed setup to n, which on a zero
 * response code launches queryPurchases. queryPurchases flattens the results of queryAllPurchases
 * into handlePurchases, which keeps only completed, signature-checked, unacknowledged purchases
 * and acknowledges them in the background. Purchase outcomes arrive in o, which processes
 * successful ones and posts every outcome to purchaseUpdates, where launchBillingFlow2 reads it.
 * billingClient is assigned only in onCreate, so every other method needs onCreate to have run
 * first.
 */
package kr.co.sysavan.pinkfongid.membership_google

import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils

import androidx.appcompat.widget.j_2
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import billing.BillingConfig
import billing.PurchasesUpdate

import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.Purchase
import com.bumptech.glide.d_2
import com.google.android.gms.internal.ads.xi
import com.google.android.gms.internal.measurement.o3_2
import com.google.android.gms.internal.play_billing.c3_2
import com.google.android.gms.internal.play_billing.k2_2
import com.google.android.gms.internal.play_billing.n2_2
import com.google.android.gms.internal.play_billing.q2_2
import com.google.android.gms.internal.play_billing.r_2

import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import kotlinx.coroutines.k0_2
import kotlinx.coroutines.launch

import billing2.b0_2
import billing2.b_2
import billing2.c_2
import billing2.d0_2
import billing2.e_2
import billing2.f0_2
import billing2.i0_2
import billing2.i_2
import billing2.k_2
import billing2.l_2
import billing2.t
import billing2.u_2
import billing2.y_2

import x8.s_2

/**
 * Besides being passed as a listener to the client constructor and to the connection object built
 * in connect, this instance gets n called directly by connect on each failure path, and o posts to
 * the same purchaseUpdates that launchBillingFlow2 reads from.
 */
class BillingClientLifecycle(private val application: Application) : DefaultLifecycleObserver, u_2, e_2 {
    /**
     * handlePurchases and n launch their coroutines here; onDestroy hands the scope to d_2.e
     * before it tears the client down.
     */
    private val scope = d_2.b(s_2.a().y(k0_2.b))

    /**
     * In milliseconds; n puts it back to 1000 after each setup that reports response code 0.
     */
    private var reconnectDelayMs: Long = 1 * 1000

    /**
     * o sends one PurchasesUpdate per purchase outcome through h, and launchBillingFlow2 returns
     * the value of m on this object, so a launch and the outcome it waits for meet here.
     */
    private val purchaseUpdates = d_2.a()

    //Starts connecting to the billing service; returns false if the client is already ready
    fun connect(): Boolean {
        // runCatching swallows any exception from the logging call, so logging cannot stop a
        // connect attempt.
        runCatching { xi.p("Membership").a("connectToPlayBillingService", null) }
        // When client.a() is already true nothing is started and the method returns false; every
        // other path returns true.
        if (!billingClient.a()) {
            val client = billingClient
            if (client.a()) {
                r_2.d("BillingClient", "Service connection is valid. No need to re-initialize.")
                (client.f as b_2).b(d0_2.c(6))
                n(f0_2.i)
            } else if (client.a == 1) {
                r_2.e("BillingClient", "Client is already in the process of connecting to billing service.")
                val result = f0_2.d
                (client.f as b_2).a(d0_2.b(37, 6, result))
                n(result)
            } else if (client.a == 3) {
                r_2.e("BillingClient",
                    "Client was already closed and can't be reused. Please create another instance.")
                val result = f0_2.j
                (client.f as b_2).a(d0_2.b(38, 6, result))
                n(result)
            } else {
                // Setting state 1 before the bind is what sends any overlapping connect call into
                // the in-progress branch above.
                client.a = 1
                r_2.d("BillingClient", "Starting in-app billing setup.")
                // The connection object is kept in client.h so that bindService below and the
                // unbind in onDestroy use the same instance.
                client.h = b0_2(client, this)
                val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
                intent.setPackage("com.android.vending")
                // errorCode starts at 41 for the case where no service matches; for example an
                // empty result list skips the whole block and reaches the failure report with 41.
                val services = client.e.packageManager.queryIntentServices(intent, 0)
                var errorCode = 41
                if (!services.isNullOrEmpty()) {
                    val serviceInfo = services[0].serviceInfo
                    if (serviceInfo != null) {
                        val packageName = serviceInfo.packageName
                        val name = serviceInfo.name
                        // The resolved service must belong to com.android.vending and have a class
                        // name; otherwise the code records 40 and falls through to the failure
                        // report.
                        if ("com.android.vending" == packageName && name != null) {
                            val component = ComponentName(packageName, name)
                            val bindIntent = Intent(intent)
                            bindIntent.setComponent(component)
                            bindIntent.putExtra("playBillingLibraryVersion", client.b)
                            // Flag 1 is Context.BIND_AUTO_CREATE; on a successful bind the method
                            // returns true at once and does not call n here.
                            if (client.e.bindService(bindIntent, client.h, 1)) {
                                r_2.d("BillingClient", "Service was bonded successfully.")
                                return true
                            }
                            r_2.e("BillingClient", "Connection to Billing service is blocked.")
                            // A refused bind records 39 and falls through to the same failure
                            // report as the other cases.
                            errorCode = 39
                        } else {
                            r_2.e("BillingClient", "The device doesn't have valid Play Store.")
                            errorCode = 40
                        }
                    } else {
                        // A match with no serviceInfo records 1 instead.
                        errorCode = 1
                    }
                }
                // Every failed bind ends here: the state goes back to 0, so a later onStart may
                // try again, and n receives f0_2.c.
                client.a = 0
                r_2.d("BillingClient", "Billing service unavailable on device.")
                val result = f0_2.c
                (client.f as b_2).a(d0_2.b(errorCode, 6, result))
                n(result)
            }
            // Reached after each reported outcome, so true only says the client was not ready when
            // connect began, not that the connection succeeded.
            return true
        }
        return false
    }

    /**
     * lateinit, so any read before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: c_2

    override fun onResume(owner: LifecycleOwner) {

    }

    /**
     * The scope is handed off first, then the client is torn down only when client.a() reports it
     * ready.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        d_2.e(scope)
        //BillingClient can only be used once.
        // After ending the connection, we must create a new BillingClient.
        if (billingClient.a()) {
            val client = billingClient
            (client.f as b_2).b(d0_2.c(12))
            // The finally block sets state 3 even if a teardown step throws; such exceptions are
            // logged and not rethrown.
            try {
                if (client.d != null) {
                    val broadcastManager = client.d
                    val context = broadcastManager.F
                    (broadcastManager.L as i0_2).b(context)
                    (broadcastManager.M as i0_2).b(context)
                }
                if (client.h != null) {
                    val connection = client.h
                    // H and G of the connection are changed together under its F lock, so code
                    // that locks on F sees both updates or neither.
                    synchronized(connection.F) {
                        connection.H = null
                        connection.G = true
                    }
                }
                // The unbind needs both h and g; h is cleared right after, so a repeated teardown
                // skips the unbind, while g is cleared either way.
                if (client.h != null && client.g != null) {
                    r_2.d("BillingClient", "Unbinding from service.")
                    client.e.unbindService(client.h)
                    client.h = null
                }
                client.g = null
                val executor = client.u
                if (executor != null) {
                    // shutdownNow interrupts running tasks and drops queued ones; the field is
                    // nulled so a later teardown does not touch the old executor.
                    executor.shutdownNow()
                    client.u = null
                }
            } catch (e: Exception) {
                r_2.f("BillingClient", "There was an exception while ending connection!", e)
            } finally {
                // After this state connect only reports the closed-client result, and onStart no
                // longer reconnects.
                client.a = 3
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // A null applicationContext throws IllegalArgumentException; the new client receives this
        // instance as its second argument.
        billingClient = c_2(application.applicationContext ?: throw IllegalArgumentException("Please provide a valid Context."), this)
        //As soon as the billing client is created, start connection.
        connect()
    }

    override fun onStop(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {
        // Only state 0 triggers a reconnect; state 1 (connecting) and state 3 (closed) are left
        // alone.
        if (billingClient.a == 0) {
            connect()
        }
    }

    /**
     * Null and empty lists return after logging; otherwise purchases are filtered and the
     * survivors acknowledged in the background.
     */
    fun handlePurchases(purchaseList: List<Purchase>?) {
        runCatching { xi.p("Membership").a("acknowledgePurchase: ${purchaseList?.size} purchase(s)", null) }
        if (purchaseList.isNullOrEmpty()) {
            runCatching { xi.p("Membership").a("onPurchasesUpdated: null purchase list", null) }
            return
        }

        val validPurchases = mutableListOf<Purchase>()
        for (purchase in purchaseList) {
            // purchaseState 4 marks a pending purchase, whose signature is not checked
            val isPurchaseCompleted = purchase.c.optInt("purchaseState", 1) != 4
            // && short-circuits, so the signature check runs only for non-pending purchases; a
            // JSON without purchaseState defaults to 1 and counts as completed.
            val isValidSignature = isPurchaseCompleted && Security.verifyPurchase(
                purchase.originalJson, purchase.signature, BillingConfig.BASE_64_ENCODED_PUBLIC_KEY
            )

            // The default of true means a JSON without an acknowledged field is treated as already
            // acknowledged and skipped.
            val alreadyAcknowledged = purchase.c.optBoolean("acknowledged", true)
            // For example, from a pending purchase, a verified acknowledged one and a verified
            // unacknowledged one, only the third is kept.
            if (isValidSignature && isPurchaseCompleted && !alreadyAcknowledged) {
                validPurchases.add(purchase)
            }
        }

        val list = arrayListOf<String>()
        // One string per kept purchase, taken from b(), forms the list handed to
        // AcknowledgePurchases.
        validPurchases.mapTo(list) { it.b() }
        // When nothing passed the filter no coroutine is launched.
        if (list.isEmpty()) return

        // Acknowledging runs in the scope, so handlePurchases returns without waiting for it.
        scope.launch {
            AcknowledgePurchases().acknowledgePurchase(
                this@BillingClientLifecycle,
                list
            )
        }
    }

    override fun onPause(owner: LifecycleOwner) {

    }

    //Consume a single purchase
    suspend fun consumePurchase(productId: String): Any? {
        // queryPurchases also runs handlePurchases as a side effect; null comes back when it
        // returns null or when no inapp entry exists.
        val purchaseList = queryPurchases()?.get("inapp")?.b ?: return null
        // Only the first purchase whose a() contains productId is consumed; any later matches are
        // left alone.
        val targetPurchase = purchaseList.find { purchase ->
            purchase.a().contains(productId)
        } ?: return null

        val token = targetPurchase.b() ?: return null

        val consumeRequest = l_2(0).apply {
            this.a = token
        }

        val client = billingClient
        // Each branch leaves the outcome with the listener: a client that is not ready and a null
        // return from client.f both call listener.b at once, and otherwise the submitted task
        // carries the request.
        val deferred = y6.f_2.a()
        val listener = n2.d_2(deferred)
        if (!client.a()) {
            val result = f0_2.j
            (client.f as b_2).a(d0_2.b(2, 4, result))
            listener.b(result, consumeRequest.a)
        } else if (client.f(n2.z_2(client, consumeRequest, listener, 2), 30000L, n2.x_2(client, listener, consumeRequest), client.b()) == null) {
            val result = client.d()
            (client.f as b_2).a(d0_2.b(25, 4, result))
            listener.b(result, consumeRequest.a)
        }
        // The caller gets whatever deferred.U() yields once the listener has filled the deferred.
        return deferred.U()
    }

    //Query all purchase history
    suspend fun queryPurchaseHistory(): HashMap<String, Any?> {
        // The inapp entry is always queried; the subs entry is added only when
        // isSubscriptionSupported2 returns true, so the map holds one or two keys.
        val result = HashMap<String, Any?>()

        val inappParams = l_2(0)
        inappParams.a = "inapp"
        result["inapp"] = com.bumptech.glide.c_2.F(billingClient, n2.a_2(inappParams))

        // isSubscriptionSupported2 may start a connect when its check yields -1, so this call can
        // have that side effect.
        if (isSubscriptionSupported2()) {
            val subsParams = l_2(0)
            subsParams.a = "subs"
            result["subs"] = com.bumptech.glide.c_2.F(billingClient, n2.a_2(subsParams))
        }

        runCatching { xi.p("Membership").a("full query purchase history $result", null) }
        return result
    }

    fun isSubscriptionSupported2(): Boolean {
        val client = billingClient
        val result: k_2
        // A client that is not ready gets f0_2.j; a ready one gets f0_2.i or f0_2.l depending on
        // client.i.
        if (!client.a()) {
            result = f0_2.j
            // Non-zero codes are recorded through client.f's a, zero codes through b.
            if (result.a != 0) {
                (client.f as b_2).a(d0_2.b(2, 5, result))
            } else {
                (client.f as b_2).b(d0_2.c(5))
            }
        } else {
            result = if (client.i) f0_2.i else f0_2.l
            // Log the result of the subscriptions feature check
            if (result.a != 0) {
                // If building the payload throws, the exception is logged and null is passed to
                // client.f's a instead.
                val payload: k2_2? = try {
                    val builder = k2_2.s()
                    val resultBuilder = q2_2.r()
                    val responseCode = result.a
                    resultBuilder.d()
                    q2_2.o(resultBuilder.G as q2_2, responseCode)
                    val debugMessage = result.b
                    resultBuilder.d()
                    q2_2.p(resultBuilder.G as q2_2, debugMessage)
                    resultBuilder.d()
                    q2_2.q(resultBuilder.G as q2_2, 9)
                    builder.d()
                    k2_2.p(builder.G as k2_2, resultBuilder.b() as q2_2)
                    builder.d()
                    k2_2.r(builder.G as k2_2, 5)
                    val featureBuilder = c3_2.p()
                    featureBuilder.d()
                    c3_2.o(featureBuilder.G as c3_2, 2)
                    val feature = featureBuilder.b() as c3_2
                    builder.d()
                    k2_2.q(builder.G as k2_2, feature)
                    builder.b() as k2_2
                } catch (e: Exception) {
                    r_2.f("BillingLogger", "Unable to create logging payload", e)
                    null
                }
                (client.f as b_2).a(payload)
            } else {
                // Same pattern for a zero code: a failed build logs and passes null to b.
                val payload: n2_2? = try {
                    val builder = n2_2.q()
                    builder.d()
                    n2_2.p(builder.G as n2_2, 5)
                    val featureBuilder = c3_2.p()
                    featureBuilder.d()
                    c3_2.o(featureBuilder.G as c3_2, 2)
                    val feature = featureBuilder.b() as c3_2
                    builder.d()
                    n2_2.o(builder.G as n2_2, feature)
                    builder.b() as n2_2
                } catch (e: Exception) {
                    r_2.f("BillingLogger", "Unable to create logging payload", e)
                    null
                }
                (client.f as b_2).b(payload)
            }
        }

        // A code of -1 returns connect()'s value, which is true whenever the client was not ready,
        // so true here can mean a connection is only starting; any code other than -1 and 0 is
        // logged and gives false.
        return when (result.a) {
            -1 -> connect()
            0 -> true
            else -> {
                runCatching { xi.p("Membership").a("isSubscriptionSupported( } detail: ${result.b}", null) }
                false
            }
        }
    }

    /**
     * return@launchFlow leaves only the run block, so every rejected or failed launch is logged
     * and still ends in purchaseUpdates.m().
     */
    suspend fun launchBillingFlow2(activity: Activity, params: i_2): Any? {
        runCatching { xi.p("Membership").a("launchBillingFlow start", null) }
        if (!billingClient.a()) {
            runCatching { xi.p("Membership").a("launchBillingFlow: BillingClient is not ready", null) }
        }
        val client = billingClient
        val result: k_2 = run launchFlow@{
            // A missing d or d.H yields f0_2.r without calling client.c; every later rejection
            // also calls client.c.
            if (client.d == null || client.d.H == null) {
                val missingListener = f0_2.r
                (client.f as b_2).a(d0_2.b(12, 2, missingListener))
                return@launchFlow missingListener
            }
            if (!client.a()) {
                val notReady = f0_2.j
                (client.f as b_2).a(d0_2.b(2, 2, notReady))
                client.c(notReady)
                return@launchFlow notReady
            }
            val skuDetailsList = ArrayList<Any?>()
            skuDetailsList.addAll(params.g as ArrayList<Any?>)
            val productDetailsParamsList = params.f as com.google.android.gms.internal.play_billing.f_2
            val skuIterator = skuDetailsList.iterator()
            o3_2.u(if (skuIterator.hasNext()) skuIterator.next() else null)
            val productIterator = productDetailsParamsList.iterator()
            // Only the first product details entry supplies productId and productType for the
            // checks and the request below.
            val productDetailsParams = (if (productIterator.hasNext()) productIterator.next() else null) as n2.g_2
            val productDetails = productDetailsParams.a
            val productId = productDetails.c
            val productType = productDetails.d
            // This uses the same client.i flag that isSubscriptionSupported2 checks.
            if (productType == "subs" && !client.i) {
                r_2.e("BillingClient", "Current client doesn't support subscriptions.")
                val unsupported = f0_2.l
                (client.f as b_2).a(d0_2.b(9, 2, unsupported))
                client.c(unsupported)
                return@launchFlow unsupported
            }
            val updateParams = params.e as androidx.activity.result.i_2
            // True if any of these is set: params.a or params.b non-null, J non-null, j() or l()
            // non-zero, params.c or params.d true; for example, only params.a set is enough to
            // require client.k.
            val hasExtraParams = !(params.a == null && params.b == null
                    && updateParams.J as String? == null && updateParams.j() == 0
                    && updateParams.l() == 0 && !params.c && !params.d)
            if (hasExtraParams && !client.k) {
                r_2.e("BillingClient", "Current client doesn't support extra params for buy intent.")
                val unsupported = f0_2.f
                (client.f as b_2).a(d0_2.b(18, 2, unsupported))
                client.c(unsupported)
                return@launchFlow unsupported
            }
            // More than one sku details entry needs client.o.
            if (skuDetailsList.size > 1 && !client.o) {
                r_2.e("BillingClient", "Current client doesn't support multi-item purchases.")
                val unsupported = f0_2.n
                (client.f as b_2).a(d0_2.b(19, 2, unsupported))
                client.c(unsupported)
                return@launchFlow unsupported
            }
            // Any product details entry needs client.p.
            if (!productDetailsParamsList.isEmpty() && !client.p) {
                r_2.e("BillingClient", "Current client doesn't support purchases with ProductDetails.")
                val unsupported = f0_2.p
                (client.f as b_2).a(d0_2.b(20, 2, unsupported))
                client.c(unsupported)
                return@launchFlow unsupported
            }

            val future: Future<*>?
            val errorCode: Int
            // client.k picks the bundle request path with errorCode 78; otherwise a plainer
            // request is sent with errorCode 80.
            if (client.k) {
                val pendingPurchasesEnabled = client.l
                val alternativeBillingEnabled = client.t
                val bundle = Bundle()
                bundle.putString("playBillingLibraryVersion", client.b)
                // l() wins over j(); for example l() = 0 and j() = 2 store 2 under prorationMode.
                if (updateParams.l() != 0) {
                    bundle.putInt("prorationMode", updateParams.l())
                } else if (updateParams.j() != 0) {
                    bundle.putInt("prorationMode", updateParams.j())
                }
                if (!TextUtils.isEmpty(params.a)) {
                    bundle.putString("accountId", params.a)
                }
                if (!TextUtils.isEmpty(params.b)) {
                    bundle.putString("obfuscatedProfileId", params.b)
                }
                if (params.d) {
                    bundle.putBoolean("isOfferPersonalizedByDeveloper", true)
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putStringArrayList("skusToReplace", ArrayList(Arrays.asList(*arrayOf<String?>(null))))
                }
                if (!TextUtils.isEmpty(updateParams.I as String?)) {
                    bundle.putString("oldSkuPurchaseToken", updateParams.I as String?)
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("oldSkuPurchaseId", null)
                }
                if (!TextUtils.isEmpty(updateParams.J as String?)) {
                    bundle.putString("originalExternalTransactionId", updateParams.J as String?)
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("paymentsPurchaseParams", null)
                }
                if (pendingPurchasesEnabled) {
                    bundle.putBoolean("enablePendingPurchases", true)
                }
                if (alternativeBillingEnabled) {
                    bundle.putBoolean("enableAlternativeBilling", true)
                }
                if (!skuDetailsList.isEmpty()) {
                    val skuDetailsTokens = ArrayList<String>()
                    ArrayList<String>()
                    ArrayList<String>()
                    ArrayList<String>()
                    ArrayList<String>()
                    val skuTokenIterator = skuDetailsList.iterator()
                    if (skuTokenIterator.hasNext()) {
                        o3_2.u(skuTokenIterator.next())
                        throw NullPointerException()
                    }
                    if (!skuDetailsTokens.isEmpty()) {
                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                    }
                    if (skuDetailsList.size > 1) {
                        val additionalSkus = ArrayList<String>(skuDetailsList.size - 1)
                        val additionalSkuTypes = ArrayList<String>(skuDetailsList.size - 1)
                        if (1 < skuDetailsList.size) {
                            o3_2.u(skuDetailsList[1])
                            throw NullPointerException()
                        }
                        bundle.putStringArrayList("additionalSkus", additionalSkus)
                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                    }
                } else {
                    // Index 0 feeds the token lists but not additionalSkus; for example three
                    // entries give three offer tokens and two additionalSkus from indices 1 and 2.
                    val additionalSkus = ArrayList<String>(productDetailsParamsList.size - 1)
                    val additionalSkuTypes = ArrayList<String>(productDetailsParamsList.size - 1)
                    val skuDetailsTokens = ArrayList<String>()
                    val offerIdTokens = ArrayList<String>()
                    val serializedDocIds = ArrayList<String>()
                    for (index in 0 until productDetailsParamsList.size) {
                        val item = productDetailsParamsList[index] as n2.g_2
                        val details = item.a
                        if (!details.f.isEmpty()) {
                            skuDetailsTokens.add(details.f)
                        }
                        // Added once per entry without an emptiness check, so this list's length
                        // always equals the number of entries.
                        offerIdTokens.add(item.b)
                        if (!TextUtils.isEmpty(details.g)) {
                            serializedDocIds.add(details.g)
                        }
                        if (index > 0) {
                            additionalSkus.add((productDetailsParamsList[index] as n2.g_2).a.c)
                            additionalSkuTypes.add((productDetailsParamsList[index] as n2.g_2).a.d)
                        }
                    }
                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
                    if (!skuDetailsTokens.isEmpty()) {
                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                    }
                    if (!serializedDocIds.isEmpty()) {
                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds)
                    }
                    if (!additionalSkus.isEmpty()) {
                        bundle.putStringArrayList("additionalSkus", additionalSkus)
                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                    }
                }
                // The product details path always sets SKU_OFFER_ID_TOKEN_LIST, so that path needs
                // client.m.
                if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.m) {
                    val unsupported = f0_2.o
                    (client.f as b_2).a(d0_2.b(21, 2, unsupported))
                    client.c(unsupported)
                    return@launchFlow unsupported
                }
                val hasSkuPackageName: Boolean
                // skuPackageName comes from the packageName field of the first entry's JSON and
                // decides the 15 branch of the version choice.
                if (!TextUtils.isEmpty(productDetailsParams.a.b.optString("packageName"))) {
                    bundle.putString("skuPackageName", productDetailsParams.a.b.optString("packageName"))
                    hasSkuPackageName = true
                } else {
                    hasSkuPackageName = false
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("accountName", null)
                }
                val activityIntent = activity.intent
                if (activityIntent == null) {
                    r_2.e("BillingClient", "Activity's intent is null.")
                } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                    val proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE")
                    bundle.putString("proxyPackage", proxyPackage)
                    try {
                        bundle.putString("proxyPackageVersion",
                            client.e.packageManager.getPackageInfo(proxyPackage!!, 0).versionName)
                    } catch (e: PackageManager.NameNotFoundException) {
                        bundle.putString("proxyPackageVersion", "package not found")
                    }
                }
                // Checked in order: for example p true with a non-empty product list gives 17;
                // with p false, n true and a package name, 15; else l true gives 9; otherwise 6.
                val apiVersion = if (client.p && !productDetailsParamsList.isEmpty()) 17
                else if (client.n && hasSkuPackageName) 15
                else if (client.l) 9
                else 6
                future = client.f(y_2(client, apiVersion, productId, productType, params, bundle), 5000L, null, client.c)
                errorCode = 78
            } else {
                future = client.f(n2.z_2(client, productId, productType, 4), 5000L, null, client.c)
                errorCode = 80
            }
            try {
                // A null future is reported as f0_2.j with code 25.
                if (future == null) {
                    val failed = f0_2.j
                    (client.f as b_2).a(d0_2.b(25, 2, failed))
                    client.c(failed)
                    return@launchFlow failed
                }
                // Waits at most 5000 ms; a TimeoutException is caught below and treated like a
                // cancellation.
                val response = future.get(5000L, TimeUnit.MILLISECONDS) as Bundle?
                val responseCode = r_2.a(response, "BillingClient")
                val debugMessage = r_2.c(response, "BillingClient")
                if (responseCode != 0) {
                    r_2.e("BillingClient", "Unable to buy item, Error response code: $responseCode")
                    val failed = f0_2.a(responseCode, debugMessage)
                    (client.f as b_2).a(d0_2.b(if (response != null) 23 else errorCode, 2, failed))
                    client.c(failed)
                    return@launchFlow failed
                }
                // The pending intent from the response is forwarded to ProxyBillingActivity, which
                // is started from the caller's activity.
                val proxyIntent = Intent(activity, ProxyBillingActivity::class.java)
                proxyIntent.putExtra("BUY_INTENT", response!!.getParcelable<PendingIntent>("BUY_INTENT"))
                activity.startActivity(proxyIntent)
            } catch (e: TimeoutException) {
                r_2.f("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
                val failed = f0_2.k
                (client.f as b_2).a(d0_2.b(4, 2, failed))
                client.c(failed)
                return@launchFlow failed
            } catch (e: CancellationException) {
                r_2.f("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
                val failed = f0_2.k
                (client.f as b_2).a(d0_2.b(4, 2, failed))
                client.c(failed)
                return@launchFlow failed
            } catch (e: Exception) {
                // Any other exception is logged with code 5 and reported as f0_2.j.
                r_2.f("BillingClient", "Exception while launching billing flow. Try to reconnect", e)
                val failed = f0_2.j
                (client.f as b_2).a(d0_2.b(5, 2, failed))
                client.c(failed)
                return@launchFlow failed
            }
            // Value of the run block when the purchase activity was started.
            f0_2.i
        }
        runCatching { xi.p("Membership").a("launchBillingFlow: BillingResponse ${result.a} ${result.b}", null) }
        // The launch result above is only logged; the caller receives the value of
        // purchaseUpdates.m().
        return purchaseUpdates.m()
    }

    /**
     * Callback that is called when the billing client setup finishes.
     */
    override fun n(billingResult: k_2) {
        // Besides any setup result, connect's failure paths call this directly; only code 0 resets
        // the delay and launches queryPurchases, and other codes are just logged.
        val responseCode = billingResult.a
        val debugMessage = billingResult.b
        runCatching { xi.p("Membership").a("onBillingSetupFinished: $responseCode $debugMessage", null) }
        if (responseCode == 0) {
            // Reset the reconnect delay on successful connect
            reconnectDelayMs = 1 * 1000
            scope.launch {
                queryPurchases()
            }
        }
    }

    /**
     * Callback that is called when the attempt to buy is completed.
     */
    override fun o(billingResult: k_2, purchases: List<Purchase>?) {
        // handlePurchases runs first and only for code 0, then every outcome, failures included,
        // goes to purchaseUpdates.
        val responseCode = billingResult.a
        val debugMessage = billingResult.b
        runCatching { xi.p("Membership").a("onPurchasesUpdated: $responseCode $debugMessage", null) }
        if (responseCode == 0) {
            // Purchase flow completed successfully. Process newly purchased items.
            handlePurchases(purchases)
        }
        purchaseUpdates.h(
            PurchasesUpdate(
                billingResult,
                purchases
            )
        )
    }

    //Query the product details for the given params
    suspend fun queryProductDetails(params: n2.w_2): Any? {
        // A client that is not ready and one without client.p both answer at once with an empty
        // list, as does a null return from client.f.
        runCatching { xi.p("Membership").a("queryProductDetails", null) }
        val client = billingClient
        val deferred = y6.f_2.a()
        val listener = f.j0_2(12, deferred)
        if (!client.a()) {
            val result = f0_2.j
            (client.f as b_2).a(d0_2.b(2, 7, result))
            listener.N(result, ArrayList<Any?>())
        } else if (!client.p) {
            r_2.e("BillingClient", "Querying product details is not supported.")
            val result = f0_2.p
            (client.f as b_2).a(d0_2.b(20, 7, result))
            listener.N(result, ArrayList<Any?>())
        } else if (client.f(n2.z_2(client, params, listener, 3), 30000L, j_2(client, listener, 10), client.b()) == null) {
            val result = client.d()
            (client.f as b_2).a(d0_2.b(25, 7, result))
            listener.N(result, ArrayList<Any?>())
        }
        return deferred.U()
    }

    //Query in-app purchases and, when supported, subscription purchases
    suspend fun queryAllPurchases(): HashMap<String, t> {
        // Only results with code 0 are kept, so the map can be empty; for example an inapp success
        // with subscriptions unsupported yields just the inapp key.
        val inappParams = i6.e_2(0)
        inappParams.a = "inapp"
        val billingResult: t = com.bumptech.glide.c_2.G(billingClient, l_2(inappParams))

        val result = HashMap<String, t>()
        if (billingResult.a.a == 0) {
            result["inapp"] = billingResult
        }

        if (!isSubscriptionSupported2()) return result

        val subsParams = i6.e_2(0)
        subsParams.a = "subs"
        val subResult: t = com.bumptech.glide.c_2.G(billingClient, l_2(subsParams))
        if (subResult.a.a == 0) {
            result["subs"] = subResult
        }

        return result
    }

    //Query all purchases and process the ones that still need acknowledging
    suspend fun queryPurchases(): Map<String, t>? {
        // Null means the client was not ready or no query succeeded; otherwise the purchase lists
        // of all kept results are merged and passed on.
        if (!billingClient.a()) {
            return null
        }
        val purchasesResult = queryAllPurchases()
        if (purchasesResult.isEmpty()) {
            return null
        }

        val allPurchases = purchasesResult.values.let { results ->
            val purchasesList = mutableListOf<Purchase>()
            for (value in results) {
                purchasesList.addAll(value.b)
            }
            purchasesList.toList()
        }

        if (allPurchases.isEmpty()) {
            runCatching { xi.p("Membership").a("queryPurchases: null purchase list", null) }
        }

        // Called even with an empty merged list, in which case handlePurchases logs and returns.
        handlePurchases(allPurchases)

        return purchasesResult
    }

    companion object {
        @Volatile private var INSTANCE: BillingClientLifecycle? = null

        /**
         * The new instance is not added as a lifecycle observer here, so onCreate must be
         * triggered by its owner before billingClient is read.
         */
        fun getInstance(app: Application): BillingClientLifecycle =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: BillingClientLifecycle(app)
                    .also { INSTANCE = it }
            }
    }

}
