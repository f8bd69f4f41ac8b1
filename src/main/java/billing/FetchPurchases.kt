/*
 * Returns the lifecycle's purchase history query result unchanged.
 */
package billing

internal suspend fun BillingRepository.fetchPurchases() =
    billingClientLifecycle.queryPurchaseHistory()
