/*
 * A screen fragment that inflates fragment_hidden_for_ptv, keeps its list and switch views in
 * fields, and puts purchaseAdapter on the list with a vertical LinearLayoutManager once the view
 * exists. The constructor builds three ProductItem entries, a lazily built productAdapter, and
 * purchaseAdapter, whose row clicks go to PurchaseClickHandler. It also sets up a lazily created
 * SubscriptionViewModel that both this fragment and the click handler read. onCreateView must run
 * before onViewCreated, which the Fragment lifecycle guarantees, because onViewCreated reads the
 * view fields that onCreateView sets.
 */
package subscription.ui;

import kotlin.jvm.internal.Reflection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.k1_2;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.membership2.ItemAdapter;
import app.membership3.ViewModelExtrasProvider;

import com.google.android.gms.internal.measurement.o3_2;

import callbacks.StateInitializer;

import kr.co.sysavan.ssgamelib.R;

import x8.s_2;

/**
 * 구독 테스트 화면
 */
public final class HiddenForPtvFragment extends Fragment {
    /**
     * Built on first access through kotlin.LazyKt.lazy, so the adapter is not created during
     * construction.
     */
    public final kotlin.Lazy productAdapter;

    public final ItemAdapter purchaseAdapter;
    /**
     * Not created until getValue() is first called; onViewCreated and PurchaseClickHandler.invoke
     * both reach the same cached instance through it.
     */
    public final ViewModelLazy viewModel;

    /**
     * Set in onCreateView and null until that first inflation.
     */
    public RecyclerView legacyListView;
    public SwitchCompat preLiveSwitchView;

    public static final int defaultRequestCode = 0;

    public HiddenForPtvFragment() {
        s_2.F(new ProductItem[]{
                new ProductItem("pinkfongtv.ko.1month_sspromo"),
                new ProductItem("pinkfongtv.ko.1year_subscription"),
                new ProductItem("pinkfongtv.ko.1month.pinkfong")
        });

        StateInitializer init = new StateInitializer(8, this);
        this.productAdapter = kotlin.LazyKt.lazy(init);
        this.purchaseAdapter = new ItemAdapter(new PurchaseClickHandler(this), 2);

        this.viewModel = (ViewModelLazy) androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(
                this, Reflection.getOrCreateKotlinClass(SubscriptionViewModel.class),
                new k1_2(11, this),
                new ViewModelExtrasProvider(this, 5),
                new k1_2(12, this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        s_2.q(view, "view");
        RecyclerView listView;
        if (legacyListView != null) {
            listView = legacyListView;
            listView.setAdapter(purchaseAdapter);
            // requireContext() throws IllegalStateException when detached; the fragment is
            // attached here because its view was just created.
            listView.setLayoutManager(new LinearLayoutManager(requireContext()));
            if (preLiveSwitchView == null) {
                s_2.X("preLiveSwitchView");
                throw null;
            }

            o3_2.u(viewModel.getValue());
            throw null;
        } else {
            s_2.X("legacyListView");
            throw null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        s_2.q(inflater, "inflater");

        // attachToRoot is false because the Fragment framework adds the returned view to container
        // itself.
        View inflatedView = inflater.inflate(R.layout.fragment_hidden_for_ptv, container, false);

        View viewById = inflatedView.findViewById(R.id.legacy_list);
        legacyListView = (RecyclerView) viewById;

        viewById = inflatedView.findViewById(R.id.pre_live_switch);
        preLiveSwitchView = (SwitchCompat) viewById;

        viewById = inflatedView.findViewById(R.id.rg_token);
        Button rgTokenButton = (Button) viewById;

        viewById = inflatedView.findViewById(R.id.access_token);
        Button accessTokenButton = (Button) viewById;

        return inflatedView;
    }
}
