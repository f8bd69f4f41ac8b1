/*
 * Holds the table that BillingLogger.getAction reads, with three pairs that each put an action
 * string before its s2_2 constant: purchase updates, local purchase updates and alternative
 * billing.
 */
package billing2;

import com.google.android.gms.internal.play_billing.s2_2;

public interface BroadcastActions {
    com.google.android.gms.internal.play_billing.o_2 actions = com.google.android.gms.internal.play_billing.o_2.a(3, new Object[]{"com.android.vending.billing.PURCHASES_UPDATED", s2_2.PURCHASES_UPDATED_ACTION, "com.android.vending.billing.LOCAL_BROADCAST_PURCHASES_UPDATED", s2_2.LOCAL_PURCHASES_UPDATED_ACTION, "com.android.vending.billing.ALTERNATIVE_BILLING", s2_2.ALTERNATIVE_BILLING_ACTION}, null);
}
