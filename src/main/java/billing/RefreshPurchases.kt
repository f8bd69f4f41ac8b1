/*
 * Re-runs the lifecycle's purchase query and discards whatever it returns.
 */
package billing

import kr.co.sysavan.pinkfongid.membership_google.BillingClientLifecycle

internal suspend fun BillingClientLifecycle.refreshPurchases() {
    queryPurchases()
}
