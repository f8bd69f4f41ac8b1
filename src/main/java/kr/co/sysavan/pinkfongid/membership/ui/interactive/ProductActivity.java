/*
 * Hosts the membership product screen: it obtains a MembershipPurchaseViewModel through a lazily
 * built ViewModelFactory, adds the product fragment to R.id.frame, and wires the view model's
 * LiveData to observers and a PurchaseFlowController in onCreate. Purchase results that come back
 * through onActivityResult are handed to a ForwardingPurchaseHandler. That handler's pending token
 * is saved in onSaveInstanceState under "productForLoginAfterPurchase" and handed back in the next
 * onCreate. The hidden fragment and the popup are shown on demand through the support
 * FragmentManager. onCreate must run before onActivityResult or onSaveInstanceState, because both
 * read activityResultDelegate and only onCreate assigns it.
 */
package kr.co.sysavan.pinkfongid.membership.ui.interactive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import app.callbacks.MultiCallback;
import app.factory.DataModuleFactory;
import app.membership2.AccessCheckable;
import app.membership2.BaseActivity;
import app.membership2.ViewModelFactory;
import app.membership3.ActivityCreationExtrasSource;
import app.membership3.ActivityViewModelSource;
import app.membership3.MembershipFragment;
import app.membership3.MembershipPopupFragment;
import app.membership3.MembershipPurchaseViewModel;
import app.membership3.PurchaseStatusResolver;
import app.membership4.MembershipSession;
import app.providers.HiddenFragmentInitializer;
import kotlin.Lazy;
import kotlin.LazyKt;
import coroutine.state.ActionHandler;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import membership.purchase.CallbackObserver;
import membership.purchase.ForwardingPurchaseHandler;
import membership.purchase.PurchaseFlowController;
import membership.purchase.ViewModelPurchaseHandler;

import kr.co.sysavan.ssgamelib.R;

public final class ProductActivity extends BaseActivity implements AccessCheckable {

    public static final int INITIAL_STATE = 0;

    public final MembershipFragment productFragment;
    /**
     * Created from HiddenFragmentInitializer on the first getValue() and cached by the Lazy, so
     * every showHiddenFragment call reuses the same fragment instance.
     */
    public final Lazy variationHiddenFragment;
    public final ViewModelLazy viewModel;
    public ProgressBar progressBar;
    public ViewModelFactory viewModelFactory;
    /**
     * Assigned only at the end of onCreate's purchase setup. onActivityResult and
     * onSaveInstanceState throw an uninitialized-property exception if it is still null when they
     * run.
     */
    public ForwardingPurchaseHandler activityResultDelegate;
    public final int layoutId = R.layout.activity_product;

    public ProductActivity() {
        super();
        ActivityViewModelSource vmFactory = new ActivityViewModelSource(this, 0);
        ActivityViewModelSource storeProducer = new ActivityViewModelSource(this, 1);
        ActivityCreationExtrasSource extrasProducer = new ActivityCreationExtrasSource(this, 0);
        // ViewModelLazy only records the store, factory and extras producers here. The view model
        // itself is created or fetched on the first getValue(), which happens after construction.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MembershipPurchaseViewModel.class), storeProducer, vmFactory, extrasProducer);
        this.variationHiddenFragment = LazyKt.lazy(HiddenFragmentInitializer.INSTANCE);
        this.productFragment = new MembershipFragment();
    }

	@Override
	public final int getLayoutResId() {
		return this.layoutId;
	}

    @Override
    public final void showHiddenFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        Fragment hiddenFragment = (Fragment) this.variationHiddenFragment.getValue();
        // replace removes whatever occupies R.id.frame, at first the product fragment.
        // addToBackStack lets Back undo the swap and show the previous fragment again.
        transaction.replace(R.id.frame, hiddenFragment, "hidden_fragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public final MembershipPurchaseViewModel getViewModel() {
        // The first call resolves the view model through the lazy's producers, and later calls
        // return the cached instance.
        return (MembershipPurchaseViewModel) viewModel.getValue();
    }

    public final void showPopup(boolean onClick) {
        int defaultValue = MembershipPopupFragment.DEFAULT_VALUE;
        MembershipPopupFragment popupFragment = new MembershipPopupFragment(onClick);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        popupFragment.show(supportFragmentManager, "popup_fragment");
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The factory is built once, on the first request, from the application context. Later
        // calls return the same factory.
        if (this.viewModelFactory == null) {
            Context context = getApplicationContext();
            MembershipSession useCase = DataModuleFactory.createProductUseCase(context);
            PurchaseStatusResolver statusResolver = new PurchaseStatusResolver();
            this.viewModelFactory = new ViewModelFactory(useCase, statusResolver);
        }

        ViewModelFactory factory = this.viewModelFactory;
        if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            throw null;
        }
        return factory;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base activity handles the result first. The delegate then receives it together with
        // this activity.
        super.onActivityResult(requestCode, resultCode, data);

        ForwardingPurchaseHandler handler = this.activityResultDelegate;
        if (handler != null) {
            handler.handleActivityResult(this, requestCode, resultCode, data);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("activityResultDelegate");
            throw null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // R.id.progress must exist in the layout by the time super.onCreate returns, or
        // checkNotNullExpressionValue throws.
        super.onCreate(savedInstanceState);
        View progressView = findViewById(R.id.progress);
        Intrinsics.checkNotNullExpressionValue(progressView, "findViewById(R.id.progress)");
        this.progressBar = (ProgressBar) progressView;

        LiveData visibilityLiveData = getViewModel().showHiddenFragment;
        MultiCallback visibilityObserver = new MultiCallback(11, this);
        // Observing with this activity as lifecycle owner delivers updates only while it is active
        // and detaches the observer when it is destroyed.
        visibilityLiveData.observe(this, visibilityObserver);

        LiveData errorLiveData = getViewModel().showErrorLiveData;
        ActionHandler errorHandler = new ActionHandler(10, this);
        CallbackObserver errorObserver = new CallbackObserver(errorHandler, 5);
        errorLiveData.observe(this, errorObserver);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        MembershipFragment fragment = this.productFragment;
        // The fragment is tagged "product_fragment" in R.id.frame. showHiddenFragment later
        // replaces it in the same container.
        transaction.add(R.id.frame, fragment, "product_fragment");
        transaction.commit();

        // Each observe call subscribes this activity to one view-model stream. All seven are
        // registered before the purchase handler is launched below.
        PurchaseFlowController observerBinder = new PurchaseFlowController(this, getViewModel());
        observerBinder.observeProducts();
        observerBinder.observePurchases();
        observerBinder.observeRestore();
        observerBinder.observeLogin();
        observerBinder.observeProgress();
        observerBinder.observeErrors();
        observerBinder.observeNavigation();

        ViewModelPurchaseHandler baseP = new ViewModelPurchaseHandler(getViewModel());
        ForwardingPurchaseHandler forwardingP = new ForwardingPurchaseHandler(baseP);
        String restoredToken = null;
        // After the activity is recreated, the token saved by onSaveInstanceState comes back here.
        // On a fresh start it stays null.
        if (savedInstanceState != null) {
            restoredToken = savedInstanceState.getString("productForLoginAfterPurchase");
        }
        forwardingP.setPendingToken(restoredToken);
        baseP.launchPurchase(this);
        // The delegate must be set before any activity result or state save arrives, since both
        // handlers read this field.
        this.activityResultDelegate = forwardingP;
        Intent intent = getIntent();
        // The optional "user_group" extra is copied into the view model. A missing intent, missing
        // extras or missing key leaves userGroup unchanged.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String group = extras.getString("user_group");
                if (group != null) {
                    MembershipPurchaseViewModel vm = getViewModel();
                    vm.userGroup.setValue(group);
                }
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        ForwardingPurchaseHandler handler = this.activityResultDelegate;
        if (handler != null) {
            // The token is stored so the next onCreate can pass it back through setPendingToken. A
            // null token is written as null.
            String pendingProductId = handler.getPendingToken();
            outState.putString("productForLoginAfterPurchase", pendingProductId);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("activityResultDelegate");
            throw null;
        }
    }
}
