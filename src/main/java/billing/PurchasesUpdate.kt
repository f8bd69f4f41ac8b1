package billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/** A purchase flow's outcome as Play reports it to the listener. */
data class PurchasesUpdate(val billingResult: BillingResult, val purchases: List<Purchase>?)
