/*
 * Handles a dialog button click for one DeleteItem shown in ItemListFragment. A product id of
 * "???" only shows a toast. Otherwise, if the view model's useCase2 is a PurchaseListener, loading
 * is set and a lambda running queryResult for that id is handed with the view model's scope to
 * e_2.n. With any other use case, a message is posted instead. In every case, membership is then
 * refreshed and the dialog dismissed.
 */
package app.membership3;

import android.content.DialogInterface;

import app.membership4.PurchaseListener;
import util.Checks;

public final class PurchaseConfirmListener implements DialogInterface.OnClickListener {
    public final ItemListFragment fragment;
    public final DeleteItem item;

    public PurchaseConfirmListener(DeleteItem product, ItemListFragment itemListFragment) {
        this.item = product;
        this.fragment = itemListFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
        DeleteItem it = this.item;
        Checks.checkNotNullParameter(it, "$it");
        ItemListFragment this$0 = this.fragment;
        Checks.checkNotNullParameter(this$0, "this$0");
        String productId = it.productId;
        // The id is compared to the literal "???", so only that exact string takes the toast path.
        if (Checks.areEqual(productId, "???")) {
            Checks.showToast(this$0.requireContext(), "PRODUCT IS NULL!!!!");
        } else {
            int i2 = ItemListFragment.REQUEST_CODE;
            MembershipPurchaseViewModel viewModel = this$0.getViewModel();
            Checks.checkNotNullParameter(productId, "product");
            if (viewModel.useCase2 instanceof PurchaseListener) {
                // loading is set to true before the query lambda is handed over.
                viewModel.loading.setValue(Boolean.TRUE);
                com.bumptech.glide.e_2.n(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null,
                        (s, c) -> QueryResultContinuationKt.queryResult(viewModel, productId, (kotlin.coroutines.Continuation) c), 3);
            } else {
                viewModel.message.setValue("아마존은 지원안해여 ㅎㅎ");
            }
        }
        int i3 = ItemListFragment.REQUEST_CODE;
        // This runs after either branch, including the toast, so the membership refresh and the
        // dismiss happen on every click.
        this$0.getViewModel().refreshMembership();
        dialog.dismiss();
    }
}
