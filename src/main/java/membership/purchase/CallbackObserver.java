/*
 * Adapts a Kotlin one-argument function to a LiveData Observer, so each value the LiveData emits
 * is passed straight to the stored callback and the callback's result is dropped. Every kind,
 * including any value outside 0 to 9, ends the same way: the callback is first passed to
 * CommonUtils.checkParameter and then invoked with the emitted value. The kind therefore never
 * changes what is delivered. ViewModelPurchaseHandler.launchPurchase creates one with kind 0 to
 * wrap an ActivityLambda for the purchase result LiveData.
 */
package membership.purchase;

import androidx.lifecycle.Observer;

import app.common.CommonUtils;
import kotlin.jvm.functions.Function1;
import app.membership3.MembershipFragment;

import kr.co.sysavan.pinkfongid.membership.ui.interactive.ProductActivity;

public final class CallbackObserver implements Observer {

    /**
     * Branch selector for onChanged, set once by the constructor, so one instance always takes the
     * same branch.
     */
    public final int kind;

    /**
     * Receives every emitted value, and its return value is ignored.
     */
    public final Function1 callback;

    public CallbackObserver(Function1 handler, int kind) {
        this.kind = kind;
        this.callback = handler;
    }

    /**
     * LiveData calls this on the main thread for each new value while the observing lifecycle is
     * active; obj is forwarded unchanged, null included if the LiveData holds null.
     */
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Function1 handler = this.callback;
        switch (this.kind) {
            case 0:
                CommonUtils.checkParameter(handler, "$tmp0");
                handler.invoke(obj);
                return;
            case 1:
                CommonUtils.checkParameter(handler, "$tmp0");
                handler.invoke(obj);
                return;
            case 2:
                CommonUtils.checkParameter(handler, "$tmp0");
                handler.invoke(obj);
                return;
            case 3:
                CommonUtils.checkParameter(handler, "$tmp0");
                handler.invoke(obj);
                return;
            case 4:
                CommonUtils.checkParameter(handler, "$tmp0");
                handler.invoke(obj);
                return;
            case 5: {
                int initialState = ProductActivity.INITIAL_STATE;
                CommonUtils.checkParameter(handler, "$tmp0");
                handler.invoke(obj);
                return;
            }
            case 6: {
                int initialTab = MembershipFragment.INITIAL_TAB;
                CommonUtils.checkParameter(handler, "$tmp0");
                handler.invoke(obj);
                return;
            }
            case 7: {
                int initialTab = MembershipFragment.INITIAL_TAB;
                CommonUtils.checkParameter(handler, "$tmp0");
                handler.invoke(obj);
                return;
            }
            case 8: {
                int initialTab = MembershipFragment.INITIAL_TAB;
                CommonUtils.checkParameter(handler, "$tmp0");
                handler.invoke(obj);
                return;
            }
            case 9: {
                int initialTab = MembershipFragment.INITIAL_TAB;
                CommonUtils.checkParameter(handler, "$tmp0");
                handler.invoke(obj);
                return;
            }
            default: {
                int initialTab = MembershipFragment.INITIAL_TAB;
                CommonUtils.checkParameter(handler, "$tmp0");
                handler.invoke(obj);
                return;
            }
        }
    }
}
