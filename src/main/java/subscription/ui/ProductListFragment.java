/*
 * Fragment that inflates fragment_product_for_ptv and shares a lazily created
 * SubscriptionViewModel. onCreate gets a Glide request manager bound to this fragment and then
 * reads the view model, which creates it on first access. onCreateView only inflates the layout.
 */
package subscription.ui;

import kotlin.jvm.internal.Reflection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.k1_2;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;

import app.membership3.ViewModelExtrasProvider;

import com.google.android.gms.internal.measurement.o3_2;

import kr.co.sysavan.ssgamelib.R;

import x8.s_2;

/**
 * 구독 상품 정보 목록을 표시한다.
 */
public final class ProductListFragment extends Fragment {

    public final ViewModelLazy viewModel;

    public static final int defaultRequestCode = 0;

    public ProductListFragment() {
        // The ViewModel is not built here; ViewModelLazy builds it on the first getValue(), which
        // onCreate triggers.
        this.viewModel = (ViewModelLazy) androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(
                this, Reflection.getOrCreateKotlinClass(SubscriptionViewModel.class),
                new k1_2(13, this),
                new ViewModelExtrasProvider(this, 6),
                new k1_2(14, this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        s_2.q(view, "view");
        // productListView is never assigned, so this always fails
        s_2.X("productListView");
        throw null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Glide.with(this) ties image requests to this fragment's lifecycle, so they pause and
        // clear along with it.
        s_2.p(com.bumptech.glide.Glide.with(this), "with(this)");
        o3_2.u(viewModel.getValue());
        throw null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        s_2.q(inflater, "inflater");
        // attachToRoot is false since the framework attaches the returned view; container still
        // supplies the layout parameters.
        View inflatedView = inflater.inflate(R.layout.fragment_product_for_ptv, container, false);
        return inflatedView;
    }
}
