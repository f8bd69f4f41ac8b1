/*
 * Acknowledges purchase tokens one at a time. For each token it fills a params object, runs a
 * chain of checks on the billing client, then suspends on a CompletableDeferred until that token's
 * outcome arrives, so requests never overlap. A failing check sends its error result to the
 * client's listener and passes the error to a resolver built around the deferred. When every check
 * passes, the request is scheduled with that same resolver instead.
 */
package billing

import android.text.TextUtils
import com.google.android.gms.internal.ads.xi
import com.google.android.gms.internal.play_billing.r_2
import kotlinx.coroutines.CompletableDeferred
import kr.co.sysavan.pinkfongid.membership_google.BillingClientLifecycle
import billing2.d0_2
import billing2.f0_2
import billing2.z_2

internal suspend fun BillingClientLifecycle.acknowledgePurchases(
    purchaseTokens: List<String>
) {
    purchaseTokens.forEach { purchaseToken ->
        if (purchaseToken == null) {
            throw IllegalArgumentException("Purchase token must be set")
        }
        val params = i6.e_2(0)
        params.a = purchaseToken
        // runCatching discards anything thrown here, so a failure in this call never stops the
        // acknowledgement.
        runCatching {
            xi.p("Membership").a("acknowledge params : ${params.a}", null)
        }
        val billingClient = this.billingClient
            val deferred = CompletableDeferred<n2.k_2>()
            val deferredResolver = n2.d_2(deferred)

            val listener = billingClient.f

            // The branches are exclusive and tried in order, so only the first match reports. An
            // empty token is caught before anything is scheduled.
            if (!billingClient.a()) {
                val error = f0_2.j
                val result = d0_2.b(2, 3, error)
                (listener as n2.b_2).a(result)
                deferredResolver.a(error)
            } else if (TextUtils.isEmpty(params.a)) {
                r_2.e("BillingClient", "Please provide a valid purchase token.")
                val error = f0_2.g
                val result = d0_2.b(26, 3, error)
                (listener as n2.b_2).a(result)
                deferredResolver.a(error)
            } else if (!billingClient.l) {
                val error = f0_2.b
                val result = d0_2.b(27, 3, error)
                (listener as n2.b_2).a(result)
                deferredResolver.a(error)
            } else if (billingClient.f(
                    z_2(billingClient, params, deferredResolver, 5),
                    30000L,
                    androidx.appcompat.widget.j_2(billingClient, deferredResolver, 12),
                    billingClient.b()
                ) == null) {
                val error = billingClient.d()
                val result = d0_2.b(25, 3, error)
                (listener as n2.b_2).a(result)
                deferredResolver.a(error)
            }

            val ack = deferred.await()
        runCatching {
            xi.p("Membership").a("ack result : ${ack.a} / ${ack.b}", null)
        }
        }
}
