/*
 * Reacts to values delivered to the membership screen, and the action number given at construction
 * decides what each value means. Action 0 takes a State and shows the network error view. Action 1
 * takes a notice list for the adapter. Actions 2 and 3 take a Boolean flag that can open a popup.
 * Any other number takes a notice id string and logs a click_notice event for it.
 */
package app.membership3;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Lambda;
import app.membership2.ProductSectionAdapter;
import kr.co.sysavan.pinkfongid.membership.data.State;
import kr.co.sysavan.pinkfongid.membership.ui.interactive.ProductActivity;
import kr.co.sysavan.ssgamelib.R;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import app.auth.PidAuthManager;
import kotlin.jvm.internal.Intrinsics;
import app.weblog.WebLogSender;
import kotlin.jvm.functions.Function1;

public final class ProductScreenLambda extends Lambda implements Function1 {
    public final int action;
    public final MembershipFragment fragment;

    public ProductScreenLambda(MembershipFragment fragment, int action) {
        super(1);
        this.action = action;
        this.fragment = fragment;
    }

    /**
     * Only true opens the popup: action 2 calls showPopup(false) and every other action calls
     * showPopup(true), while false does nothing. A null flag makes checkNotNullExpressionValue
     * throw, and the host must be a ProductActivity or the cast fails.
     */
    public final void onFlagChanged(Boolean it) {
        switch (this.action) {
            case 2:
                Intrinsics.checkNotNullExpressionValue(it, "it");
                if (it) {
                    ProductActivity act = (ProductActivity) fragment.requireActivity();
                    act.showPopup(false);
                }
                return;
            default:
                Intrinsics.checkNotNullExpressionValue(it, "it");
                if (it) {
                    ((ProductActivity) fragment.requireActivity()).showPopup(true);
                }
                return;
        }
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.action) {
            case 0: {
                // Only State.NotConnectedToInternet picks the wifi image; any other State picks
                // the pinkfong error image.
                int errorImage = ((State) value) == State.NotConnectedToInternet ? R.drawable.error_network_wifi : R.drawable.error_network_pinkfong;
                View networkErrorView = fragment.networkErrorView;
                if (networkErrorView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("networkErrorView");
                    throw null;
                }
                ImageView imgVError = (ImageView) networkErrorView.findViewById(R.id.network_error);
                imgVError.setBackgroundResource(errorImage);
                networkErrorView = fragment.networkErrorView;
                if (networkErrorView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("networkErrorView");
                    throw null;
                }
                // ActionClickListener hides this view again after a click made while online.
                networkErrorView.setVisibility(View.VISIBLE);
                return Unit.INSTANCE;
            }
            case 1: {
                List list = (List) value;
                ProductSectionAdapter adapter = fragment.productListAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("productListAdapter");
                    throw null;
                }

                ArrayList notices = adapter.notices;
                notices.clear();
                // Notices are added straight from the incoming list, unlike the product items,
                // which go through a toList step. A null list clears them.
                notices.addAll(list != null ? (Collection) list : EmptyList.INSTANCE);
                adapter.notifyDataSetChanged();
                return Unit.INSTANCE;
            }
            case 2:
                onFlagChanged((Boolean) value);
                return Unit.INSTANCE;
            case 3:
                onFlagChanged((Boolean) value);
                return Unit.INSTANCE;
            default: {
                String it = (String) value;

                Intrinsics.checkNotNullParameter(it, "it");
                // The event carries four pairs: signin with PidAuthManager.authStartTime,
                // purchased and subscribed with the view model's current LiveData values (which
                // can be null), and notice_id with the clicked id.
                WebLogSender.INSTANCE.logEvent2("click_notice", new Pair[]{new Pair("signin", PidAuthManager.authStartTime), new Pair("purchased", fragment.getViewModel().purchased.getValue()), new Pair("subscribed", fragment.getViewModel().subscribed.getValue()), new Pair("notice_id", it)});

                return Unit.INSTANCE;
            }
        }
    }
}
