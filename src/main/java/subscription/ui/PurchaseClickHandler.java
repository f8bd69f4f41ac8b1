/*
 * Row-click callback for HiddenForPtvFragment: it builds a Google subscription PurchaseRequest for
 * the clicked ProductItem's id with the fragment's activity, then reads the fragment's shared view
 * model.
 */
package subscription.ui;

import kotlin.jvm.internal.Lambda;

import com.google.android.gms.internal.measurement.o3_2;

import kr.co.sysavan.pinkfongid.membership.data.request.PurchaseRequest;

import x8.s_2;

import kotlin.jvm.functions.Function1;

public final class PurchaseClickHandler extends Lambda implements Function1 {
    public final HiddenForPtvFragment fragment;

    public PurchaseClickHandler(HiddenForPtvFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj) {
        ProductItem item = (ProductItem) obj;
        s_2.q(item, "it");
        HiddenForPtvFragment owner = fragment;

        // requireActivity() throws IllegalStateException if the fragment is detached when the
        // click arrives.
        new PurchaseRequest.Google.Subs(owner.requireActivity(), item.product, null, null);
        o3_2.u(owner.viewModel.getValue());
        throw null;
    }
}
