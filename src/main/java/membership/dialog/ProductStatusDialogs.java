/*
 * Shows notices about a product's membership status as AlertDialogs built on params.context, each
 * with one or two buttons wired to a LoginDialogClickListener. A button click sends Confirm or
 * Login to params.callback and then dismisses the dialog. Every dialog is made non-cancelable and
 * shown at once by the call that builds it. The short show methods below delegate either to one of
 * the full dialogs or to showNotice with their own message.
 */
package membership.dialog;

import androidx.appcompat.app.AlertDialog.Builder;

import com.google.android.gms.internal.measurement.o3_2;

import kr.co.sysavan.ssgamelib.R;

public abstract class ProductStatusDialogs {

    /**
     * Single confirm button with id 7, which the listener maps to Confirm.
     */
    public static void showNotSupportedCountryDialog(LoginParams params) {
        Builder builder = new Builder(params.context);
        builder.setMessage(R.string.not_supported_country);
        Builder dialogBuilder = builder
                .setNegativeButton(R.string.membership_confirm, new LoginDialogClickListener(params, 7));
        // Without this, the back key could close the dialog with no button firing, so the callback
        // would never run.
        dialogBuilder.setCancelable(false);
        o3_2.t(dialogBuilder.show(), "Builder(params.context)\n\u2026se)\n            .create()");
    }

    /**
     * Id 6, like every single-button id in this class, maps to Confirm.
     */
    public static void showPurchasedOtherPidRequireLoginDialog(LoginParams params) {
        Builder builder = new Builder(params.context);
        builder.setMessage(R.string.purchased_nc_item_by_other_pid_and_require_login);
        Builder dialogBuilder = builder
                .setNegativeButton(R.string.membership_confirm, new LoginDialogClickListener(params, 6));
        dialogBuilder.setCancelable(false);
        o3_2.t(dialogBuilder.show(), "Builder(params.context)\n\u2026se)\n            .create()");
    }

    /**
     * Shared by showUpgradeScheduled and showDowngradeScheduled, so both show the same message;
     * its button id 0 reports Confirm.
     */
    public static void showReadyForUpDowngradeDialog(LoginParams params) {
        Builder builder = new Builder(params.context);
        builder.setMessage(R.string.ready_for_down_up_grade);
        Builder dialogBuilder = builder
                .setNegativeButton(R.string.membership_confirm, new LoginDialogClickListener(params, 0));
        dialogBuilder.setCancelable(false);
        o3_2.t(dialogBuilder.show(), "Builder(params.context)\n\u2026se)\n            .create()");
    }

    public static void showScheduledForSaleDialog(LoginParams params) {
        Builder builder = new Builder(params.context);
        builder.setMessage(R.string.scheduled_for_sale);
        Builder dialogBuilder = builder
                .setNegativeButton(R.string.membership_confirm, new LoginDialogClickListener(params, 8));
        dialogBuilder.setCancelable(false);
        o3_2.t(dialogBuilder.show(), "Builder(params.context)\n\u2026se)\n            .create()");
    }

    /**
     * Reached through showSubscribedByOtherPid; its id 1 reports Confirm.
     */
    public static void showSubscribedByOtherPidDialog(LoginParams params) {
        Builder builder = new Builder(params.context);
        builder.setMessage(R.string.subscribed_subs_by_other_pid);
        Builder dialogBuilder = builder
                .setNegativeButton(R.string.membership_confirm, new LoginDialogClickListener(params, 1));
        dialogBuilder.setCancelable(false);
        o3_2.t(dialogBuilder.show(), "Builder(params.context)\n\u2026se)\n            .create()");
    }

    /**
     * The only dialog here with two buttons: cancel, id 14, reports Confirm, and do-login, id 15,
     * falls to the listener's default branch and reports Login.
     */
    public static void showSubscribedByOtherPidRequireLoginDialog(LoginParams params) {
        Builder builder = new Builder(params.context);
        builder.setMessage(R.string.subscribed_subs_by_other_pid_and_require_login);
        Builder dialogBuilder = builder
                .setNegativeButton(R.string.membership_cancel, new LoginDialogClickListener(params, 14))
                .setPositiveButton(R.string.membership_do_login, new LoginDialogClickListener(params, 15));
        dialogBuilder.setCancelable(false);
        o3_2.t(dialogBuilder.show(), "Builder(params.context)\n\u2026se)\n            .create()");
    }

    /**
     * Reached through showAlreadySubscribed; its id 9 reports Confirm.
     */
    public static void showSubscribedDialog(LoginParams params) {
        Builder builder = new Builder(params.context);
        builder.setMessage(R.string.common_subscribed_text);
        Builder dialogBuilder = builder
                .setNegativeButton(R.string.membership_confirm, new LoginDialogClickListener(params, 9));
        dialogBuilder.setCancelable(false);
        o3_2.t(dialogBuilder.show(), "Builder(params.context)\n\u2026se)\n            .create()");
    }

    // The notices the purchase flow names (PurchaseStateObserver kind 1), on the dialogs above or
    // with their own text; each only has a confirm button.
    public static void showAlreadySubscribed(LoginParams params) {
        showSubscribedDialog(params);
    }

    public static void showSubscribedByOtherPid(LoginParams params) {
        showSubscribedByOtherPidDialog(params);
    }

    public static void showUpgradeScheduled(LoginParams params) {
        showReadyForUpDowngradeDialog(params);
    }

    public static void showDowngradeScheduled(LoginParams params) {
        showReadyForUpDowngradeDialog(params);
    }

    public static void showSubscribedInOtherStore(LoginParams params) {
        showNotice(params, R.string.subscribed_in_other_store);
    }

    public static void showPaused(LoginParams params) {
        showNotice(params, R.string.subscription_paused);
    }

    public static void showPaymentPending(LoginParams params) {
        showNotice(params, R.string.payment_pending);
    }

    /**
     * Same shape as the single-button dialogs above but with a caller-chosen message, reusing id 0
     * so its button reports Confirm.
     */
    private static void showNotice(LoginParams params, int message) {
        Builder dialogBuilder = new Builder(params.context).setMessage(message)
                .setNegativeButton(R.string.membership_confirm, new LoginDialogClickListener(params, 0));
        dialogBuilder.setCancelable(false);
        dialogBuilder.show();
    }
}
