package membership.dialog;

import alert.AlertDialogBuilder;

import com.google.android.gms.internal.measurement.o3_2;

import kr.co.sysavan.ssgamelib.R;

/**
 * Builders for product status messages. Every dialog except the other-pid-require-login one has a
 * single confirm button whose id maps to Confirm in LoginDialogClickListener.
 */
public abstract class ProductStatusDialogs {

    /**
     * The confirm button sits in the negative slot; its id, not the slot, decides what is
     * reported.
     */
    public static void showNotSupportedCountryDialog(LoginParams params) {
        AlertDialogBuilder builder = new AlertDialogBuilder(params.context);
        builder.setMessage(R.string.not_supported_country);
        AlertDialogBuilder dialogBuilder = builder
                .setNegativeButton(R.string.membership_confirm, new LoginDialogClickListener(params, 7));
        // Not cancelable, so only the button can close the dialog, and pressing it always reaches
        // the callback.
        dialogBuilder.params.cancelable = false;
        o3_2.t(dialogBuilder, "Builder(params.context)\n\u2026se)\n            .create()");
    }

    public static void showPurchasedOtherPidRequireLoginDialog(LoginParams params) {
        AlertDialogBuilder builder = new AlertDialogBuilder(params.context);
        builder.setMessage(R.string.purchased_nc_item_by_other_pid_and_require_login);
        AlertDialogBuilder dialogBuilder = builder
                .setNegativeButton(R.string.membership_confirm, new LoginDialogClickListener(params, 6));
        dialogBuilder.params.cancelable = false;
        o3_2.t(dialogBuilder, "Builder(params.context)\n\u2026se)\n            .create()");
    }

    public static void showReadyForUpDowngradeDialog(LoginParams params) {
        AlertDialogBuilder builder = new AlertDialogBuilder(params.context);
        builder.setMessage(R.string.ready_for_down_up_grade);
        AlertDialogBuilder dialogBuilder = builder
                .setNegativeButton(R.string.membership_confirm, new LoginDialogClickListener(params, 0));
        dialogBuilder.params.cancelable = false;
        o3_2.t(dialogBuilder, "Builder(params.context)\n\u2026se)\n            .create()");
    }

    public static void showScheduledForSaleDialog(LoginParams params) {
        AlertDialogBuilder builder = new AlertDialogBuilder(params.context);
        builder.setMessage(R.string.scheduled_for_sale);
        AlertDialogBuilder dialogBuilder = builder
                .setNegativeButton(R.string.membership_confirm, new LoginDialogClickListener(params, 8));
        dialogBuilder.params.cancelable = false;
        o3_2.t(dialogBuilder, "Builder(params.context)\n\u2026se)\n            .create()");
    }

    /**
     * Ids differ per dialog (0, 1, 6, 7, 8, 9), but all resolve to Confirm, so swapping one for
     * another would behave the same.
     */
    public static void showSubscribedByOtherPidDialog(LoginParams params) {
        AlertDialogBuilder builder = new AlertDialogBuilder(params.context);
        builder.setMessage(R.string.subscribed_subs_by_other_pid);
        AlertDialogBuilder dialogBuilder = builder
                .setNegativeButton(R.string.membership_confirm, new LoginDialogClickListener(params, 1));
        dialogBuilder.params.cancelable = false;
        o3_2.t(dialogBuilder, "Builder(params.context)\n\u2026se)\n            .create()");
    }

    public static void showSubscribedByOtherPidRequireLoginDialog(LoginParams params) {
        AlertDialogBuilder builder = new AlertDialogBuilder(params.context);
        builder.setMessage(R.string.subscribed_subs_by_other_pid_and_require_login);
        // Two buttons: cancel (id 14) reports Confirm, and do-login (id 15, handled by the default
        // branch) reports Login.
        AlertDialogBuilder dialogBuilder = builder
                .setNegativeButton(R.string.membership_cancel, new LoginDialogClickListener(params, 14))
                .setPositiveButton(R.string.membership_do_login, new LoginDialogClickListener(params, 15));
        dialogBuilder.params.cancelable = false;
        o3_2.t(dialogBuilder, "Builder(params.context)\n\u2026se)\n            .create()");
    }

    public static void showSubscribedDialog(LoginParams params) {
        AlertDialogBuilder builder = new AlertDialogBuilder(params.context);
        builder.setMessage(R.string.common_subscribed_text);
        AlertDialogBuilder dialogBuilder = builder
                .setNegativeButton(R.string.membership_confirm, new LoginDialogClickListener(params, 9));
        dialogBuilder.params.cancelable = false;
        o3_2.t(dialogBuilder, "Builder(params.context)\n\u2026se)\n            .create()");
    }

}
