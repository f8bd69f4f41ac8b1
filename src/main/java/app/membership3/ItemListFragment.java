/*
 * Builds a screen with an item list, a pre-live switch and three buttons, all tied to the purchase
 * view model. onCreate makes the list adapter and observes the view model's bundleList through
 * BundleListObserver. onCreateView binds the five views. onViewCreated attaches the adapter and a
 * linear layout manager, sets the switch from isAutoLoginEnabled and installs the listeners:
 * PreLiveSwitchListener for the switch, and ItemListClickListener variants 0, 1 and 2 for the
 * rg-token, access-token and delete-all buttons.
 */
package app.membership3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.k1_2;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.membership2.ItemAdapter;
import kotlin.Lazy;
import kotlin.LazyKt;
import coroutine.state.ActionHandler;
import callbacks.StateInitializer;
import kr.co.sysavan.ssgamelib.R;
import util.Checks;

public final class ItemListFragment extends Fragment {
    public static final int REQUEST_CODE = 0;
    public RecyclerView itemListView;
    public SwitchCompat preLiveSwitch;
    public Button rgTokenButton;
    public Button accessTokenButton;
    public Button deleteAllButton;
    public ItemAdapter listAdapter;
    /**
     * Passed to ItemAdapter in onCreate together with the argument 1, so the adapter holds a
     * handler bound to this fragment.
     */
    public final ActionHandler reloadCallback = new ActionHandler(9, this);
    /**
     * Uses ViewModelExtrasProvider variant 0, so the creation extras come from the host activity's
     * defaults.
     */
    public final Lazy viewModel = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(MembershipPurchaseViewModel.class),
            new k1_2(1, this), new ViewModelExtrasProvider(this, 0), new k1_2(2, this));
    public final Lazy lazyState;

    public ItemListFragment() {
        StateInitializer stateInitializer = new StateInitializer(7, this);
        this.lazyState = LazyKt.lazy(stateInitializer);
    }

    /**
     * Resolves the lazy view model on first call. onCreate calls it first, so the fragment must be
     * attached by then.
     */
    public final MembershipPurchaseViewModel getViewModel() {
        return (MembershipPurchaseViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Checks.checkNotNullParameter(view, "view");
        RecyclerView recyclerView = this.itemListView;
        if (recyclerView == null) {
            Checks.throwUninitializedPropertyAccessException("ncItemListView");
            throw null;
        }
        ItemAdapter itemAdapter = this.listAdapter;
        if (itemAdapter == null) {
            Checks.throwUninitializedPropertyAccessException("listAdapter");
            throw null;
        }
        // The adapter was made in onCreate, so it survives view recreation and is only re-attached
        // to the new RecyclerView here.
        recyclerView.setAdapter(itemAdapter);
        // RecyclerView lays out no rows without a layout manager. The default LinearLayoutManager
        // stacks them vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        SwitchCompat switchCompat = this.preLiveSwitch;
        if (switchCompat == null) {
            Checks.throwUninitializedPropertyAccessException("preLiveSwitchView");
            throw null;
        }
        // The switch is set from isAutoLoginEnabled before its listener is installed, so this
        // first setChecked does not reach PreLiveSwitchListener.
        switchCompat.setChecked(getViewModel().useCase.isAutoLoginEnabled());
        SwitchCompat switchCompat2 = this.preLiveSwitch;
        if (switchCompat2 == null) {
            Checks.throwUninitializedPropertyAccessException("preLiveSwitchView");
            throw null;
        }
        switchCompat2.setOnCheckedChangeListener(new PreLiveSwitchListener(this));
        Button button = this.rgTokenButton;
        if (button == null) {
            Checks.throwUninitializedPropertyAccessException("rgTokenBtnView");
            throw null;
        }
        // All three buttons share ItemListClickListener. The int argument (0 rg token, 1 access
        // token, 2 delete all) selects the action for each button.
        button.setOnClickListener(new ItemListClickListener(this, 0));
        Button button2 = this.accessTokenButton;
        if (button2 == null) {
            Checks.throwUninitializedPropertyAccessException("accessTokenBtnView");
            throw null;
        }
        button2.setOnClickListener(new ItemListClickListener(this, 1));
        Button button3 = this.deleteAllButton;
        if (button3 == null) {
            Checks.throwUninitializedPropertyAccessException("ownedItemDeleteAllBtnView");
            throw null;
        }
        button3.setOnClickListener(new ItemListClickListener(this, 2));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Creating the adapter before the view exists lets onViewCreated attach it. It is rebuilt
        // only when the fragment itself is created again.
        this.listAdapter = new ItemAdapter(this.reloadCallback, 1);
        // Observed with the fragment as owner, not its view lifecycle, so updates keep arriving
        // while the fragment is started, even across view recreation.
        getViewModel().bundleList.observe(this, new BundleListObserver(this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Checks.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view.
        View inflate = inflater.inflate(R.layout.fragment_hidden_for_interactive, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.nc_item_list);
        Checks.checkNotNullExpressionValue(findViewById, "findViewById(R.id.nc_item_list)");
        this.itemListView = (RecyclerView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.pre_live_switch);
        Checks.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.pre_live_switch)");
        this.preLiveSwitch = (SwitchCompat) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.rg_token);
        Checks.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.rg_token)");
        this.rgTokenButton = (Button) findViewById3;
        View findViewById4 = inflate.findViewById(R.id.access_token);
        Checks.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.access_token)");
        this.accessTokenButton = (Button) findViewById4;
        View findViewById5 = inflate.findViewById(R.id.delete_owned_item_all);
        Checks.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.delete_owned_item_all)");
        this.deleteAllButton = (Button) findViewById5;
        return inflate;
    }
}
