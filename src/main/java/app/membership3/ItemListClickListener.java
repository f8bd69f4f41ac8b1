package app.membership3;

import android.view.View;

import app.auth.PidAuthManager;
import util.Checks;

/**
 * The hidden screen's buttons: 0 shows the rg token (the membership account), 1 the PID access
 * token, 2 deletes every owned item at the server (a test reset) and reports the answer.
 */
public final class ItemListClickListener implements View.OnClickListener {
    public final ItemListFragment fragment;
    public final int variant;

    public ItemListClickListener(ItemListFragment fragment, int variant) {
        this.fragment = fragment;
        this.variant = variant;
    }

    @Override
    public final void onClick(View view) {
        MembershipPurchaseViewModel viewModel = fragment.getViewModel();
        switch (variant) {
            case 0:
                Checks.showToast(fragment.requireContext(), "rg_token: " + viewModel.useCase.getToken());
                break;
            case 1:
                net.openid.appauth.AuthState state = PidAuthManager.INSTANCE.getAuthStateRef().get();
                Checks.showToast(fragment.requireContext(), "access_token: " + (state != null ? state.getAccessToken() : null));
                break;
            default:
                viewModel.loading.setValue(Boolean.TRUE);
                com.bumptech.glide.e_2.n(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null,
                        (s, c) -> ProductFetchResultContinuationKt.fetchProductResult(viewModel, (kotlin.coroutines.Continuation) c), 3);
                break;
        }
    }
}
