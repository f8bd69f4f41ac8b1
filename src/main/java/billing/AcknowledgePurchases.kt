package billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.acknowledgePurchase
import com.google.android.gms.internal.ads.xi
import kr.co.sysavan.pinkfongid.membership_google.BillingClientLifecycle

/**
 * Acknowledges tokens one at a time, each suspending until its result arrives before the next
 * starts; an empty list does nothing. (The first version's copy of the library's internals stays
 * in left-out/.)
 */
internal suspend fun BillingClientLifecycle.acknowledgePurchases(
    purchaseTokens: List<String>
) {
    purchaseTokens.forEach { purchaseToken ->
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
        val ack = billingClient.acknowledgePurchase(params)
        runCatching {
            xi.p("Membership").a("ack result : ${ack.responseCode} / ${ack.debugMessage}", null)
        }
    }
}
