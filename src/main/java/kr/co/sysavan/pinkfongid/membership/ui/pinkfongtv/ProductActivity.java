/*
 * Sets up a subscription product screen whose SubscriptionViewModel is obtained lazily through
 * ViewModelLazy. The ViewModelFactory behind it is built on first request from the application
 * context and then reused. The layout id is fixed in the constructor and returned by
 * getLayoutResId. showHiddenFragment swaps R.id.frame to a new HiddenForPtvFragment and records
 * the swap on the back stack.
 */
package kr.co.sysavan.pinkfongid.membership.ui.pinkfongtv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import app.factory.DataModuleFactory;
import app.membership2.AccessCheckable;
import app.membership2.BaseActivity;
import app.membership2.ViewModelFactory;
import app.membership3.ActivityCreationExtrasSource;
import app.membership3.ActivityViewModelSource;
import app.membership4.MembershipSession;

import com.google.android.gms.internal.measurement.o3_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kr.co.sysavan.ssgamelib.R;

import subscription.ui.HiddenForPtvFragment;
import subscription.ui.PurchaseStatusResolver;
import subscription.ui.SubscriptionViewModel;

public final class ProductActivity extends BaseActivity implements AccessCheckable {

    public final ViewModelLazy viewModel;
    public ViewModelFactory viewModelFactory;
    public final int layoutId;

    public ProductActivity() {
        super();
        ActivityViewModelSource vmFactory = new ActivityViewModelSource(this, 2);
        ActivityViewModelSource storeProducer = new ActivityViewModelSource(this, 3);
        ActivityCreationExtrasSource extrasProducer = new ActivityCreationExtrasSource(this, 1);
        // Construction only records the producers. The view model is created on the first
        // viewModel.getValue().
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SubscriptionViewModel.class), storeProducer, vmFactory, extrasProducer);
        this.layoutId = R.layout.activity_product;
    }

	@Override
	public final int getLayoutResId() {
		return this.layoutId;
	}

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The factory is built once, on the first request, from the application context. The same
        // factory is returned on later calls.
        if (viewModelFactory == null) {
            Context context = getApplicationContext();
            MembershipSession useCase = DataModuleFactory.createProductUseCase(context);
            PurchaseStatusResolver statusResolver = new PurchaseStatusResolver();
            viewModelFactory = new ViewModelFactory(useCase, statusResolver);
        }

        ViewModelFactory factory = viewModelFactory;
        if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            throw null;
        }
        return factory;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intrinsics.throwUninitializedPropertyAccessException("activityResultDelegate");
        throw null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // R.id.progress must exist in the layout set by super.onCreate, or
        // checkNotNullExpressionValue throws.
        super.onCreate(savedInstanceState);
        View progressView = findViewById(R.id.progress);
        Intrinsics.checkNotNullExpressionValue(progressView, "findViewById(R.id.progress)");
        ProgressBar progressBar = (ProgressBar) progressView;
        o3_2.u(viewModel.getValue());
        throw null;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        Intrinsics.throwUninitializedPropertyAccessException("activityResultDelegate");
        throw null;
    }

    @Override
    public final void showHiddenFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // A fresh HiddenForPtvFragment is created on every call and replaces whatever currently
        // occupies R.id.frame.
        transaction.replace(R.id.frame, new HiddenForPtvFragment(), "hidden_fragment");
        // A transaction that disallows back-stack entries fails here with IllegalStateException.
        // Otherwise the replacement is recorded, so Back undoes it.
        if (!transaction.isAddToBackStackAllowed()) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
