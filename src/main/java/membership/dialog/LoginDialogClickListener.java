/*
 * Routes a click on a product status dialog button to the caller's callback as a
 * LoginDialogAction, then closes the dialog. Each button gets its own listener, and the buttonId
 * fixed at construction picks the action; the button index Android passes to onClick is ignored.
 * Ids 3, 11, 13 and any id outside 0 to 14 report Login, and every other id from 0 to 14 reports
 * Confirm.
 */
package membership.dialog;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

/** Click handler shared by the product status dialogs; buttonId selects which button it serves. */
public final class LoginDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Chooses the branch in onClick; ProductStatusDialogs passes 0, 1, 6, 7, 8, 9 and 14 for
     * confirm or cancel buttons and 15 for its login button.
     */
    public final int buttonId;
    /**
     * Holds the callback that receives the action; it is read anew on every click rather than
     * copied at construction.
     */
    public final LoginParams params;

    public LoginDialogClickListener(LoginParams params, int buttonId) {
        this.buttonId = buttonId;
        this.params = params;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        LoginDialogAction login = LoginDialogAction.Login;
        LoginDialogAction confirm = LoginDialogAction.Confirm;
        LoginParams params = this.params;
        // Example: the login button of showSubscribedByOtherPidRequireLoginDialog has id 15, which
        // matches no case and falls to default, reporting Login, while its cancel button, id 14,
        // reports Confirm.
        switch (buttonId) {
            case 0: {
                // A null params throws here, before the callback runs, so the dialog is not
                // dismissed either.
                Intrinsics.checkNotNullParameter(params, "$params");
                // The callback runs before dismiss, so if it throws, dismiss is skipped and the
                // dialog stays open.
                params.callback.invoke(confirm);
                dialogInterface.dismiss();
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(params, "$params");
                params.callback.invoke(confirm);
                dialogInterface.dismiss();
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(params, "$params");
                params.callback.invoke(confirm);
                dialogInterface.dismiss();
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(params, "$params");
                // Id 3 is one of three numbered cases, with 11 and 13, that report Login instead
                // of Confirm.
                params.callback.invoke(login);
                dialogInterface.dismiss();
                return;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(params, "$params");
                params.callback.invoke(confirm);
                dialogInterface.dismiss();
                return;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(params, "$params");
                params.callback.invoke(confirm);
                dialogInterface.dismiss();
                return;
            }
            case 6: {
                Intrinsics.checkNotNullParameter(params, "$params");
                params.callback.invoke(confirm);
                dialogInterface.dismiss();
                return;
            }
            case 7: {
                Intrinsics.checkNotNullParameter(params, "$params");
                params.callback.invoke(confirm);
                dialogInterface.dismiss();
                return;
            }
            case 8: {
                Intrinsics.checkNotNullParameter(params, "$params");
                params.callback.invoke(confirm);
                dialogInterface.dismiss();
                return;
            }
            case 9: {
                Intrinsics.checkNotNullParameter(params, "$params");
                params.callback.invoke(confirm);
                dialogInterface.dismiss();
                return;
            }
            case 10: {
                Intrinsics.checkNotNullParameter(params, "$params");
                params.callback.invoke(confirm);
                dialogInterface.dismiss();
                return;
            }
            case 11: {
                Intrinsics.checkNotNullParameter(params, "$params");
                params.callback.invoke(login);
                dialogInterface.dismiss();
                return;
            }
            case 12: {
                Intrinsics.checkNotNullParameter(params, "$params");
                params.callback.invoke(confirm);
                dialogInterface.dismiss();
                return;
            }
            case 13: {
                Intrinsics.checkNotNullParameter(params, "$params");
                params.callback.invoke(login);
                dialogInterface.dismiss();
                return;
            }
            case 14: {
                Intrinsics.checkNotNullParameter(params, "$params");
                params.callback.invoke(confirm);
                dialogInterface.dismiss();
                return;
            }
            // Catches 15, the id ProductStatusDialogs gives its do-login button, and any negative
            // or larger id, all reporting Login.
            default: {
                Intrinsics.checkNotNullParameter(params, "$params");
                params.callback.invoke(login);
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
