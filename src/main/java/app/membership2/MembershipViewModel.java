/*
 * Abstract view-model base that holds the LiveData a membership screen observes, built around one
 * MembershipSession shared with subclasses. Most state comes in pairs: the mutable name and the
 * public read name point to the same object, so a write through either is seen through both.
 * Subclasses implement refresh, selectTab, purchase and openPurchase, and report back by setting
 * these values and events. The constructor only gives every holder its starting value.
 */
package app.membership2;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.events.SingleLiveEvent;
import app.membership4.MembershipSession;

import java.util.LinkedHashSet;
import java.util.Set;

import kr.co.sysavan.pinkfongid.membership.data.request.PurchaseRequest;

public abstract class MembershipViewModel extends ViewModel {
	/**
	 * Session passed in by the subclass. This base never calls it, so all use of it happens in
	 * subclasses.
	 */
	public final MembershipSession useCase;
	public final MutableLiveData<Boolean> mutableLoading;
	public final MutableLiveData<Boolean> loading;
	/**
	 * Has no read-only alias, unlike loading. It starts at 0.
	 */
	public final MutableLiveData<Long> tickMillis;
	public final MutableLiveData<String> mutablePageIndex;
	public final MutableLiveData<String> pageIndex;
	public final MutableLiveData<String> mutableCountText;
	public final MutableLiveData<String> countText;
	public final MutableLiveData<String> message;
	/**
	 * A LinkedHashSet keeps selections in insertion order, and the set starts empty. Its wildcard
	 * type means elements read back as Object.
	 */
	public final MutableLiveData<Set<?>> selectedIds;
	public final MutableLiveData<Boolean> mutablePurchasing;
	public final MutableLiveData<Boolean> purchasing;
	public final MutableLiveData<Boolean> mutableRefreshing;
	public final MutableLiveData<Boolean> refreshing;
	/**
	 * Raw types: no payload type is fixed for the result fields, so observers must cast what they
	 * receive.
	 */
	public final MutableLiveData mutablePurchaseResult;
	public final MutableLiveData purchaseResult;
	public final MutableLiveData mutableLoginResult;
	public final MutableLiveData loginResult;
	public final MutableLiveData mutableRefreshResult;
	public final MutableLiveData refreshResult;
	public final MutableLiveData mutableDetailResult;
	public final MutableLiveData detailResult;
	public final SingleLiveEvent mutableShowPurchaseEvent;
	public final SingleLiveEvent showPurchaseEvent;
	public final SingleLiveEvent mutableShowErrorEvent;
	public final SingleLiveEvent showErrorEvent;
	public final SingleLiveEvent mutableNavigateEvent;
	public final SingleLiveEvent navigateEvent;
	public final SingleLiveEvent mutableToastEvent;
	public final SingleLiveEvent toastEvent;
	public final SingleLiveEvent mutableFinishEvent;
	public final SingleLiveEvent finishEvent;
	public final SingleLiveEvent mutableLoginEvent;
	public final SingleLiveEvent loginEvent;
	public final SingleLiveEvent mutableLogoutEvent;
	public final SingleLiveEvent logoutEvent;
	public final SingleLiveEvent mutablePurchaseEvent;
	public final SingleLiveEvent purchaseEvent;
	public final SingleLiveEvent mutableRefreshEvent;
	public final SingleLiveEvent refreshEvent;
	public final SingleLiveEvent mutableSelectTabEvent;
	public final SingleLiveEvent selectTabEvent;
	public final SingleLiveEvent mutableDismissEvent;
	public final SingleLiveEvent dismissEvent;

	public abstract void refresh();

	public abstract void selectTab(int tab);

	public abstract void purchase(PurchaseRequest request);

	public abstract void openPurchase(Activity activity, int index);

	public MembershipViewModel(MembershipSession useCase) {
		this.useCase = useCase;
		new MutableLiveData<Boolean>(Boolean.TRUE);
		this.mutableLoading = new MutableLiveData<Boolean>(Boolean.FALSE);
		this.loading = this.mutableLoading;
		this.tickMillis = new MutableLiveData<Long>(0L);
		// Page index and count start as the text "0" rather than as numbers.
		this.mutablePageIndex = new MutableLiveData<String>("0");
		this.pageIndex = this.mutablePageIndex;
		this.mutableCountText = new MutableLiveData<String>("0");
		this.countText = this.mutableCountText;
		// Starts as an empty string, with no alias.
		this.message = new MutableLiveData<String>("");
		this.selectedIds = new MutableLiveData<Set<?>>(new LinkedHashSet<>());
		this.mutablePurchasing = new MutableLiveData<Boolean>(Boolean.FALSE);
		this.purchasing = this.mutablePurchasing;
		this.mutableRefreshing = new MutableLiveData<Boolean>(Boolean.FALSE);
		this.refreshing = this.mutableRefreshing;
		// The purchase result is a SingleLiveEvent like the event fields. The login, refresh and
		// detail results are plain MutableLiveData, which keep their last value for new observers.
		this.mutablePurchaseResult = new SingleLiveEvent();
		this.purchaseResult = this.mutablePurchaseResult;
		this.mutableLoginResult = new MutableLiveData();
		this.loginResult = this.mutableLoginResult;
		this.mutableRefreshResult = new MutableLiveData();
		this.refreshResult = this.mutableRefreshResult;
		this.mutableDetailResult = new MutableLiveData();
		this.detailResult = this.mutableDetailResult;
		// Each event pair below is one SingleLiveEvent exposed under two names.
		this.mutableShowPurchaseEvent = new SingleLiveEvent();
		this.showPurchaseEvent = this.mutableShowPurchaseEvent;
		this.mutableShowErrorEvent = new SingleLiveEvent();
		this.showErrorEvent = this.mutableShowErrorEvent;
		this.mutableNavigateEvent = new SingleLiveEvent();
		this.navigateEvent = this.mutableNavigateEvent;
		this.mutableToastEvent = new SingleLiveEvent();
		this.toastEvent = this.mutableToastEvent;
		this.mutableFinishEvent = new SingleLiveEvent();
		this.finishEvent = this.mutableFinishEvent;
		this.mutableLoginEvent = new SingleLiveEvent();
		this.loginEvent = this.mutableLoginEvent;
		this.mutableLogoutEvent = new SingleLiveEvent();
		this.logoutEvent = this.mutableLogoutEvent;
		this.mutablePurchaseEvent = new SingleLiveEvent();
		this.purchaseEvent = this.mutablePurchaseEvent;
		this.mutableRefreshEvent = new SingleLiveEvent();
		this.refreshEvent = this.mutableRefreshEvent;
		this.mutableSelectTabEvent = new SingleLiveEvent();
		this.selectTabEvent = this.mutableSelectTabEvent;
		this.mutableDismissEvent = new SingleLiveEvent();
		this.dismissEvent = this.mutableDismissEvent;
	}
}
