package app.membership3;

import android.widget.CompoundButton;

/**
 * The hidden screen's pre-live switch: the products still in pre-live are shown (on) or not (off),
 * kept in the membership storage, and the page is loaded again.
 */
public final class PreLiveSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final ItemListFragment fragment;

    public PreLiveSwitchListener(ItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        MembershipPurchaseViewModel viewModel = fragment.getViewModel();
        viewModel.useCase.setAutoLoginEnabled(checked);
        viewModel.refreshMembership();
    }
}
