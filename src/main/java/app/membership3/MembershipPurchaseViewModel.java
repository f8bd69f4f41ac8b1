/*
 * Holds the membership purchase screen's state as LiveData and one-shot events, and passes
 * viewModelScope and a lambda calling a suspend step to com.bumptech.glide.e_2.n for tab retry,
 * purchase, restore, page loading and login. When a product page arrives, applyProductPage
 * publishes the page info, derives the "0"/"1" subscribed and purchased flags, builds a sorted
 * entry list and posts a result message. handleBundlePurchase runs the injected StateReducer over
 * the chosen entry and the current list and turns each status type into its own event. Many fields
 * are aliases of one object, so a write through one name is seen through all of them.
 */
package app.membership3;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import app.auth.PidAuthManager;
import app.events.SingleLiveEvent;
import app.membership2.Idle;
import app.membership2.ImpossibleStatus;
import app.membership2.InteractiveEntry;
import app.membership2.Loading;
import app.membership2.MembershipViewModel;
import app.membership2.ProductEntry;
import app.membership2.StateReducer;
import app.membership2.WarningStatus;
import app.membership4.MembershipSession;
import app.sorting.ProductComparator;
import app.weblog.WebLogSender;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.Pair;
import kr.co.sysavan.pinkfongid.membership.data.Product;
import kr.co.sysavan.pinkfongid.membership.data.ProductKt;
import kr.co.sysavan.pinkfongid.membership.data.ProductPage;
import kr.co.sysavan.pinkfongid.membership.data.Result;
import kr.co.sysavan.pinkfongid.membership.data.State;
import kr.co.sysavan.pinkfongid.membership.data.LoginPromptImageHeader;
import kr.co.sysavan.pinkfongid.membership.data.request.PurchaseRequest;

public final class MembershipPurchaseViewModel extends MembershipViewModel {
    /**
     * useCase, useCase2 and manager all hold the one session passed to the constructor.
     */
    public final MembershipSession useCase;
    /**
     * Decides the status of a chosen bundle in handleBundlePurchase.
     */
    public final StateReducer purchaseHandler;
    /**
     * Always Dispatchers.IO, taken in the constructor rather than passed in.
     */
    public final kotlinx.coroutines.CoroutineDispatcher ioDispatcher;
    // The names the screens and the suspend steps use; paired names point to the same LiveData.
    public final MembershipSession useCase2;
    public final MembershipSession manager;
    /**
     * isLoading and showHiddenFragment are both the inherited loading LiveData; purchase sets it
     * to true.
     */
    public final MutableLiveData<Boolean> isLoading = loading;
    public final MutableLiveData<Boolean> showHiddenFragment = loading;
    public final MutableLiveData<State> purchaseState = new MutableLiveData<>();
    public final MutableLiveData purchaseTimeState = new MutableLiveData();
    /**
     * Holds "0" or "1" from updateSubscriptionFlags; subscribed and subscribedState are this same
     * object.
     */
    public final MutableLiveData productSubState = new MutableLiveData();
    public final MutableLiveData subscribed = productSubState;
    public final MutableLiveData subscribedState = productSubState;
    /**
     * Holds "0" or "1" for purchased nc-item products, read by the popup as productPurchaseState.
     */
    public final MutableLiveData productBundleState = new MutableLiveData();
    public final MutableLiveData purchased = productBundleState;
    public final MutableLiveData purchasedState = productBundleState;
    public final MutableLiveData productPurchaseState = productBundleState;
    public final MutableLiveData productPageState = new MutableLiveData();
    public final MutableLiveData bundleListState = new MutableLiveData();
    /**
     * applyProductPage expects this to hold a list whose every element is an InteractiveEntry.
     */
    public final MutableLiveData selectedBundleState = new MutableLiveData();
    /**
     * Carries string resource ids for one-shot messages; toastMessage is the same event.
     */
    public final SingleLiveEvent<Integer> messageEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Integer> toastMessage = messageEvent;
    /**
     * One list under three names with different generic types; updateBundleList fills it with
     * InteractiveEntry objects.
     */
    public final MutableLiveData bundleItemsState = new MutableLiveData();
    public final MutableLiveData<List<ProductEntry>> bundleList = bundleItemsState;
    public final MutableLiveData<List<InteractiveEntry>> products = bundleItemsState;
    /**
     * idleEvent, warningEvent and impossibleEvent each carry the Product.Interactive chosen in
     * handleBundlePurchase.
     */
    public final SingleLiveEvent idleEvent = new SingleLiveEvent();
    public final SingleLiveEvent warningEvent = new SingleLiveEvent();
    public final SingleLiveEvent impossibleEvent = new SingleLiveEvent();
    public final MutableLiveData<List<kr.co.sysavan.pinkfongid.membership.data.Notice>> pages = new MutableLiveData<>();
    public final MutableLiveData<LoginPromptImageHeader> banner = new MutableLiveData<>();
    public final MutableLiveData imageHeaderState = banner;
    public final MutableLiveData<List> footer = new MutableLiveData<>();
    public final MutableLiveData imageUrls = footer;
    /**
     * Starts as FALSE and is shared with showErrorLiveData.
     */
    public final MutableLiveData<Boolean> isFirstLoad = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> showErrorLiveData = isFirstLoad;
    public final SingleLiveEvent<State> errorMessage = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> upgradeAvailable = new SingleLiveEvent<>();
    public final SingleLiveEvent<Object> retryLimitReached = new SingleLiveEvent<>();
    public final SingleLiveEvent<Pair> retryEvent = new SingleLiveEvent<>();
    public final MutableLiveData<Boolean> dialogShown = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> pendingFlow = new MutableLiveData<>(Boolean.FALSE);
    /**
     * Starts with an empty LinkedHashSet, which keeps ids in insertion order.
     */
    public final MutableLiveData<java.util.Set<String>> exposedIds = new MutableLiveData<>(new java.util.LinkedHashSet<>());
    // The product the player signs in for before buying it (ViewModelPurchaseHandler reads it as purchaseResult).
    public final MutableLiveData interactiveProduct = mutablePurchaseResult;
    public final MutableLiveData<String> userGroup = new MutableLiveData<>();

    public MembershipPurchaseViewModel(MembershipSession membershipSession, StateReducer stateReducer) {
        super(membershipSession);
        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getIO();
        x8.s_2.q(membershipSession, "useCase");
        this.useCase = membershipSession;
        this.useCase2 = membershipSession;
        this.manager = membershipSession;
        this.purchaseHandler = stateReducer;
        this.ioDispatcher = dispatcher;
    }

    @Override
    public final void selectTab(int value) {
        // Only positive values pass: 1 goes on to retryPurchase, while 0 or -3 throw
        // IllegalArgumentException.
        if (!(value > 0)) {
            throw new IllegalArgumentException("value must be greater than 1.".toString());
        }
        // The lambda ignores its first argument and passes the tab value and its continuation to
        // retryPurchase.
        com.bumptech.glide.e_2.n(androidx.lifecycle.ViewModelKt.getViewModelScope(this), null, (s, c) -> PurchaseRetryHandlerKt.retryPurchase(this, value, (kotlin.coroutines.Continuation) c), 3);
    }

    @Override
    public final void purchase(PurchaseRequest request) {
        x8.s_2.q(request, "request");
        // Set before the step is handed on, so loading shows at once; this method never clears it.
        isLoading.setValue(Boolean.TRUE);
        com.bumptech.glide.e_2.n(androidx.lifecycle.ViewModelKt.getViewModelScope(this), null, (s, c) -> PurchaseResultHandlerKt.handlePurchaseResult(this, request, (kotlin.coroutines.Continuation) c), 3);
    }

    @Override
    public final void refresh() {
        // Hands the restore step to the same launcher with no arguments beyond the view model.
        com.bumptech.glide.e_2.n(androidx.lifecycle.ViewModelKt.getViewModelScope(this), null, (s, c) -> RestorePurchasesHandlerKt.restorePurchases(this, (kotlin.coroutines.Continuation) c), 3);
    }

    /**
     * reload calls this, so both start loadPage.
     */
    public final void refreshMembership() {
        com.bumptech.glide.e_2.n(androidx.lifecycle.ViewModelKt.getViewModelScope(this), null, (s, c) -> ProductPageLoaderKt.loadPage(this, (kotlin.coroutines.Continuation) c), 3);
    }

    public final void updateSubscriptionFlags(List<Product.Interactive> productList) {
        boolean isNullOrEmpty;
        List<Product.Interactive> products;
        List<Product.Interactive> list = null;
        // The same PidAuthManager.authStartTime value that the log events send as signin.
        purchaseTimeState.setValue(PidAuthManager.authStartTime);

        MutableLiveData subState = productSubState;
        // A product counts as a subscription only if purchased and typed exactly "total-subs" or
        // "subs"; for example a purchased "subs" plus an unpurchased "nc-item" gives subscribed
        // "1" and purchased "0".
        if (productList != null) {
            products = new ArrayList<>();
            for (Product.Interactive interactive : productList) {
                if (interactive.isPurchased() && (x8.s_2.c(interactive.getType(), "total-subs") || x8.s_2.c(interactive.getType(), "subs"))) {
                    products.add(interactive);
                }
            }
        } else {
            products = null;
        }
        if (products != null) {
            if (products.isEmpty()) {
                isNullOrEmpty = true;
            } else {
                isNullOrEmpty = false;
            }
        } else {
            isNullOrEmpty = true;
        }
        // Null input and a list with no matching product both give "0".
        subState.setValue(isNullOrEmpty ? "0" : "1");

        MutableLiveData bundleState = productBundleState;
        if (productList != null) {
            list = new ArrayList<>();
            for (Product.Interactive interactive : productList) {
                // Only purchased products of type "nc-item" set the purchased flag.
                if (interactive.isPurchased() && x8.s_2.c(interactive.getType(), "nc-item")) {
                    list.add(interactive);
                }
            }
        }
        bundleState.setValue((list == null || list.isEmpty()) ? "0" : "1");
    }

    public final void applyProductPage(Result.Success result) {
        applyProductPage(this, result);
    }

    public static final void applyProductPage(MembershipPurchaseViewModel membershipPurchaseViewModel, Result.Success result) {
        membershipPurchaseViewModel.getClass();
        boolean hasTotalSubs = false;
        // Any page other than ProductPage.Interactive throws IllegalArgumentException before any
        // state changes.
        if (!(result.getData() instanceof ProductPage.Interactive)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        // Page info is published first, then the flags, then the entry list, each from the same
        // page data.
        membershipPurchaseViewModel.productPageState.setValue(((ProductPage.Interactive) result.getData()).getPageInfo());
        membershipPurchaseViewModel.updateSubscriptionFlags(((ProductPage.Interactive) result.getData()).getProducts());
        membershipPurchaseViewModel.updateBundleList(((ProductPage.Interactive) result.getData()).getProducts());
        List bundles = ((ProductPage.Interactive) result.getData()).getBundles();
        if (bundles == null) {
            // Null bundles are replaced with kotlin.collections.EmptyList.INSTANCE, so bundleListState never receives null.
            bundles = kotlin.collections.EmptyList.INSTANCE;
        }
        membershipPurchaseViewModel.bundleListState.setValue(bundles);
        // Turns the current selection back into products; each element must be an InteractiveEntry
        // or the cast throws, and with no selection products stays null when passed to
        // hasTotalSubs.
        List list = (List) membershipPurchaseViewModel.selectedBundleState.getValue();
        ArrayList<Product.Interactive> products = null;
        if (list != null) {
            products = new ArrayList<>(list.size());
            for (ProductEntry entry : (List<ProductEntry>) list) {
                products.add(((InteractiveEntry) entry).product);
            }
        }
        if (ProductKt.hasTotalSubs(products)) {
            hasTotalSubs = true;
        }
        // When ProductKt.hasTotalSubs is true for the selection the login-required string is
        // posted, otherwise the restore-success string.
        membershipPurchaseViewModel.messageEvent.setValue(hasTotalSubs ? Integer.valueOf(kr.co.sysavan.ssgamelib.R.string.require_login_when_has_total_subs) : Integer.valueOf(kr.co.sysavan.ssgamelib.R.string.restore_all_success));
    }

    /**
     * Sorts a copy, so the caller's list keeps its order. Login state is read once and stamped
     * into every entry. A null or empty input publishes kotlin.collections.EmptyList.INSTANCE.
     */
    public final void updateBundleList(List<Product.Interactive> productList) {
        List list;
        MutableLiveData itemsState = this.bundleItemsState;
        if (productList == null || productList.isEmpty()) {
            list = kotlin.collections.EmptyList.INSTANCE;
        } else {
            boolean loggedIn = this.useCase.isLoggedIn();
            List<Product.Interactive> sorted = new ArrayList<>(productList);
            // ProductComparator(5) sets the order; a single item skips sorting.
            if (sorted.size() > 1) {
                Collections.sort(sorted, new ProductComparator(5));
            }
            list = new ArrayList<>(sorted.size());
            for (Product.Interactive product : sorted) {
                list.add(new InteractiveEntry(product, loggedIn));
            }
        }
        // setValue is called even when the content is unchanged, so observers are notified on
        // every call.
        itemsState.setValue(list);
    }

    /**
     * Static and reads no view model state; signin is taken from PidAuthManager.authStartTime at
     * the moment of the call.
     */
    public static void logPurchaseCompleted(String purchased, String subscribed, String productId, String inAppId, String purchaseType) {
        x8.s_2.q(productId, "productId");
        WebLogSender.INSTANCE.logEvent2(
            "completed_purchase",
            new Pair[] {
                new Pair<>("signin", PidAuthManager.authStartTime),
                new Pair<>("purchased", purchased),
                new Pair<>("subscribed", subscribed),
                new Pair<>("product_id", productId),
                new Pair<>("inapp_id", inAppId),
                new Pair<>("purchase_type", purchaseType)
            }
        );
    }

    public final void reload() {
        refreshMembership();
    }

    @Override
    public final void openPurchase(Activity activity, int requestCode) {
        x8.s_2.q(activity, "activity");
        // Passes the activity and request code on to loginFromActivity through the same launcher
        // as the other steps.
        com.bumptech.glide.e_2.n(androidx.lifecycle.ViewModelKt.getViewModelScope(this), null, (s, c) -> LoginContinuationKt.loginFromActivity(this, activity, requestCode, (kotlin.coroutines.Continuation) c), 3);
    }

    public final void handleBundlePurchase(ProductEntry bundle, List<ProductEntry> bundleList) {
        x8.s_2.q(bundle, "bundle");
        x8.s_2.q(bundleList, "bundleList");
        SingleLiveEvent messages = this.messageEvent;
        // An empty list posts the unavailable message and never reaches the reducer.
        if (bundleList.isEmpty()) {
            messages.setValue(Integer.valueOf(kr.co.sysavan.ssgamelib.R.string.membership_item_unavailable));
            return;
        }
        // Unwraps each entry to its product; bundle and every list element must be
        // InteractiveEntry objects.
        ArrayList<Product.Interactive> products = new ArrayList<>(bundleList.size());
        for (ProductEntry entry : bundleList) {
            products.add(((InteractiveEntry) entry).product);
        }
        // Idle posts the product unchanged, WarningStatus and ImpossibleStatus first copy their
        // status onto the product, Loading posts the unavailable message, and any other result
        // posts nothing.
        app.membership2.PurchaseStatus result = this.purchaseHandler.reduce(bundle, products);
        if (result instanceof Idle) {
            this.idleEvent.setValue(((InteractiveEntry) bundle).product);
            return;
        }
        if (result instanceof WarningStatus) {
            ((InteractiveEntry) bundle).product.setStatus(((WarningStatus) result).status);
            this.warningEvent.setValue(((InteractiveEntry) bundle).product);
            return;
        }
        if (result instanceof ImpossibleStatus) {
            ((InteractiveEntry) bundle).product.setStatus(((ImpossibleStatus) result).status);
            this.impossibleEvent.setValue(((InteractiveEntry) bundle).product);
            return;
        }
        if (result instanceof Loading) {
            messages.setValue(Integer.valueOf(kr.co.sysavan.ssgamelib.R.string.membership_item_unavailable));
        }
    }
}
