package app.statistics;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kr.co.sysavan.pinkfongid.membership.data.request.PurchaseRequest;

import app.membership3.MembershipFragment;
import membership.purchase.PurchaseFlowController;

import kotlin.jvm.functions.Function0;

/**
 * The part of the merged deferred-action class that builds: kinds 4 (from the purchase dialog) and
 * 5 (from the product list), the membership page's purchase once the kids lock is passed. The other
 * kinds stay in left-out/ until their areas need them.
 */
final public class DeferredActionTask extends Lambda implements Function0 {
    public final int kind;

    public final Object arg1;
    public final Object arg2;

    public DeferredActionTask(int kind, Object arg1, Object arg2) {
        super(0);

        this.kind = kind;

        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    public final void runAction() {
        switch (kind) {
            case 5: {
                MembershipFragment callback = (MembershipFragment) arg1;
                int flags = MembershipFragment.defaultRequestCode;
                PurchaseRequest data = (PurchaseRequest) arg2;

                callback.getViewModel().purchase(data);

                break;
            }
            default: {
                PurchaseFlowController callback = (PurchaseFlowController) arg1;
                PurchaseRequest data = (PurchaseRequest) arg2;

                callback.repository.purchase(data);

                break;
            }
        }
    }

    @Override
    final public Object invoke() {
        Unit unit = Unit.INSTANCE;

        switch (kind) {
            default: {
                runAction();

                return unit;
            }
        }
    }
}
