/*
 * Turns a click on a purchase dialog button into a PurchaseResult for the caller's callback, then
 * dismisses the dialog. The buttonId fixed at construction selects the result, and the button
 * index passed to onClick is ignored. Even ids 0 to 10 report case 1 with no product, ids 1 and 9
 * report case 3 with params.product, and 3, 5, 7 and every other id report case 2 with
 * params.product.
 */
package membership.dialog;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

/** Click handler shared by the purchase dialogs; buttonId selects which button it serves. */
public final class PurchaseDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * PurchaseDialogs uses 0, 2 and 4 on cancel buttons, 1 on the login button, and 3 and 5 on
     * purchase buttons.
     */
    public final int buttonId;
    public final PurchaseParams params;

    public PurchaseDialogClickListener(PurchaseParams params, int buttonId) {
        this.buttonId = buttonId;
        this.params = params;
    }

    /**
     * Builds a fresh PurchaseResult per click, so two clicks give equal but distinct results.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PurchaseParams params = this.params;
        // Example: the login button of showLoginRequiredDialog has id 1, giving PurchaseResult(3,
        // product), and its cancel button, id 0, gives PurchaseResult(1, null).
        switch (buttonId) {
            case 0: {
                // A null params throws here, before any result is built or the dialog dismissed.
                Intrinsics.checkNotNullParameter(params, "$params");
                PurchaseResult purchaseResult = new PurchaseResult(1, null);
                // The callback runs before dismiss, so if it throws the dialog stays open.
                params.callback.invoke(purchaseResult);
                dialogInterface.dismiss();
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(params, "$params");
                // Case 3 carries the product, unlike case 1, which the cancel branches build with
                // null.
                PurchaseResult purchaseResult = new PurchaseResult(3, params.product);
                params.callback.invoke(purchaseResult);
                dialogInterface.dismiss();
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(params, "$params");
                PurchaseResult purchaseResult = new PurchaseResult(1, null);
                params.callback.invoke(purchaseResult);
                dialogInterface.dismiss();
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(params, "$params");
                PurchaseResult purchaseResult = new PurchaseResult(2, params.product);
                params.callback.invoke(purchaseResult);
                dialogInterface.dismiss();
                return;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(params, "$params");
                PurchaseResult purchaseResult = new PurchaseResult(1, null);
                params.callback.invoke(purchaseResult);
                dialogInterface.dismiss();
                return;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(params, "$params");
                PurchaseResult purchaseResult = new PurchaseResult(2, params.product);
                params.callback.invoke(purchaseResult);
                dialogInterface.dismiss();
                return;
            }
            case 6: {
                Intrinsics.checkNotNullParameter(params, "$params");
                PurchaseResult purchaseResult = new PurchaseResult(1, null);
                params.callback.invoke(purchaseResult);
                dialogInterface.dismiss();
                return;
            }
            case 7: {
                Intrinsics.checkNotNullParameter(params, "$params");
                PurchaseResult purchaseResult = new PurchaseResult(2, params.product);
                params.callback.invoke(purchaseResult);
                dialogInterface.dismiss();
                return;
            }
            case 8: {
                Intrinsics.checkNotNullParameter(params, "$params");
                PurchaseResult purchaseResult = new PurchaseResult(1, null);
                params.callback.invoke(purchaseResult);
                dialogInterface.dismiss();
                return;
            }
            case 9: {
                Intrinsics.checkNotNullParameter(params, "$params");
                PurchaseResult purchaseResult = new PurchaseResult(3, params.product);
                params.callback.invoke(purchaseResult);
                dialogInterface.dismiss();
                return;
            }
            case 10: {
                Intrinsics.checkNotNullParameter(params, "$params");
                PurchaseResult purchaseResult = new PurchaseResult(1, null);
                params.callback.invoke(purchaseResult);
                dialogInterface.dismiss();
                return;
            }
            // Reached by id 11 and up and by negative ids, all reporting case 2 with the product.
            default: {
                Intrinsics.checkNotNullParameter(params, "$params");
                PurchaseResult purchaseResult = new PurchaseResult(2, params.product);
                params.callback.invoke(purchaseResult);
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
