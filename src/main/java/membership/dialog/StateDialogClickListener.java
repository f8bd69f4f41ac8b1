/*
 * Reports a state dialog button click to params.callback as a StateDialogAction, then dismisses
 * the dialog. The buttonId set at construction picks the action: 0 and 2 give Cancel, 1 and 3 give
 * Retry, and 4 and every other id give Confirm. The index passed to onClick is ignored.
 */
package membership.dialog;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

/** Click handler shared by the state dialogs; buttonId selects which button it serves. */
public final class StateDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the onClick branch; ids above 4 and negative ids fall to the Confirm default.
     */
    public final int buttonId;
    public final StateParams params;

    public StateDialogClickListener(StateParams params, int buttonId) {
        this.buttonId = buttonId;
        this.params = params;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        StateDialogAction confirm = StateDialogAction.Confirm;
        StateDialogAction retry = StateDialogAction.Retry;
        StateDialogAction cancel = StateDialogAction.Cancel;
        StateParams params = this.params;
        switch (buttonId) {
            case 0: {
                // A null params throws here, so neither the callback nor dismiss runs.
                Intrinsics.checkNotNullParameter(params, "$params");
                Function1 callback = params.callback;
                // The callback is optional in StateParams, so a null one skips the report but the
                // dialog still closes.
                if (callback != null) {
                    callback.invoke(cancel);
                }
                // Dismiss follows the callback, so a callback that throws leaves the dialog open.
                dialogInterface.dismiss();
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(params, "$params");
                Function1 callback = params.callback;
                if (callback != null) {
                    callback.invoke(retry);
                }
                dialogInterface.dismiss();
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(params, "$params");
                Function1 callback = params.callback;
                if (callback != null) {
                    callback.invoke(cancel);
                }
                dialogInterface.dismiss();
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(params, "$params");
                Function1 callback = params.callback;
                if (callback != null) {
                    callback.invoke(retry);
                }
                dialogInterface.dismiss();
                return;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(params, "$params");
                Function1 callback = params.callback;
                if (callback != null) {
                    callback.invoke(confirm);
                }
                dialogInterface.dismiss();
                return;
            }
            // Same outcome as case 4: Confirm for ids 5 and up and for negative ids.
            default: {
                Intrinsics.checkNotNullParameter(params, "$params");
                Function1 callback = params.callback;
                if (callback != null) {
                    callback.invoke(confirm);
                }
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
