/*
 * Shows the purchase-flow dialogs as non-cancelable AlertDialogs on params.context, each button
 * holding its own PurchaseDialogClickListener. A click builds a PurchaseResult from that button's
 * id and passes it to params.callback before dismissing, so the callback hears back only through a
 * button.
 */
package membership.dialog;

import androidx.appcompat.app.AlertDialog.Builder;

import com.google.android.gms.internal.measurement.o3_2;

import kr.co.sysavan.ssgamelib.R;

public abstract class PurchaseDialogs {

    /**
     * Cancel, id 4, reports case 1 with no product; purchase, id 5, reports case 2 with the
     * product.
     */
    public static void showDuplicateSubscribeDialog(PurchaseParams params) {
        Builder builder = new Builder(params.context);
        builder.setMessage(R.string.duplicate_subscribe);
        Builder dialogBuilder = builder
                .setNegativeButton(R.string.membership_cancel_purchase, new PurchaseDialogClickListener(params, 4))
                .setPositiveButton(R.string.membership_purchase, new PurchaseDialogClickListener(params, 5));
        // Keeps the back key from closing the dialog with no result sent.
        dialogBuilder.setCancelable(false);
        o3_2.t(dialogBuilder.show(), "Builder(params.context)\n\u2026se)\n            .create()");
    }

    /**
     * Cancel, id 0, reports case 1; do-login, id 1, reports case 3 carrying the product.
     */
    public static void showLoginRequiredDialog(PurchaseParams params) {
        Builder builder = new Builder(params.context);
        builder.setMessage(R.string.require_login_when_purchase_subs);
        Builder dialogBuilder = builder
                .setNegativeButton(R.string.membership_cancel, new PurchaseDialogClickListener(params, 0))
                .setPositiveButton(R.string.membership_do_login, new PurchaseDialogClickListener(params, 1));
        dialogBuilder.setCancelable(false);
        o3_2.t(dialogBuilder.show(), "Builder(params.context)\n\u2026se)\n            .create()");
    }

    /**
     * Uses ids 2 and 3, the same pair as showConfirm, so both report case 1 on cancel and case 2
     * with the product on purchase.
     */
    public static void showSubscribedCanPurchaseDialog(PurchaseParams params) {
        Builder builder = new Builder(params.context);
        builder.setMessage(R.string.subscribed_subs_but_can_purchase);
        Builder dialogBuilder = builder
                .setNegativeButton(R.string.membership_cancel, new PurchaseDialogClickListener(params, 2))
                .setPositiveButton(R.string.membership_purchase, new PurchaseDialogClickListener(params, 3));
        dialogBuilder.setCancelable(false);
        o3_2.t(dialogBuilder.show(), "Builder(params.context)\n\u2026se)\n            .create()");
    }

    // The purchase flow's confirm, upgrade and downgrade dialogs (PurchaseResultFunction kind 3):
    // cancel reports case 1, the purchase button case 2 with the product.
    public static void showPurchase(PurchaseParams params) {
        showConfirm(params, R.string.membership_purchase_confirm);
    }

    public static void showUpgrade(PurchaseParams params) {
        showConfirm(params, R.string.membership_upgrade_confirm);
    }

    public static void showDowngrade(PurchaseParams params) {
        showConfirm(params, R.string.membership_downgrade_confirm);
    }

    /**
     * Non-cancelable like the others, so the back key cannot close it without a result reaching
     * the callback.
     */
    private static void showConfirm(PurchaseParams params, int message) {
        Builder dialogBuilder = new Builder(params.context).setMessage(message)
                .setNegativeButton(R.string.membership_cancel, new PurchaseDialogClickListener(params, 2))
                .setPositiveButton(R.string.membership_purchase, new PurchaseDialogClickListener(params, 3));
        dialogBuilder.setCancelable(false);
        dialogBuilder.show();
    }
}
