package app.callbacks;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kr.co.sysavan.pinkfongid.membership.data.Product;
import membership.purchase.ViewModelPurchaseHandler;

/**
 * The membership page's purchase that needs a login first (kind 6): the product's store id is kept
 * as the pending token and the login opens with request code 8224, whose success buys it.
 */
public final class ActivityLambda extends Lambda implements Function1 {
    public final int kind;
    public final ViewModelPurchaseHandler handler;
    public final FragmentActivity activity;

    public ActivityLambda(int kind, ViewModelPurchaseHandler handler, FragmentActivity activity) {
        super(1);
        this.kind = kind;
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object product) {
        handler.setPendingToken(((Product) product).getProductId());
        handler.viewModel.openPurchase(activity, 8224);
        return Unit.INSTANCE;
    }
}
