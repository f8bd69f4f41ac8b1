/*
 * A one-argument callback whose kind decides both how obj is read and how owner is cast. Kind 0
 * expects a StateDialogAction and, on Retry, selects tab key on a PurchaseFlowController's view
 * model; PurchaseResultFunction kind 5 builds it this way. Any other kind casts owner to a
 * PermissionRequestHelper and drops key from its pending requests.
 */
package membership.purchase;

import app.common.CommonUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.permission.PermissionRequestHelper;

import membership.dialog.StateDialogAction;

public final class PendingRemovalFunction extends Lambda implements Function1 {

    public final int kind;

    public final Object owner;

    public final int key;

    public PendingRemovalFunction(Object owner, int key, int kind) {
        super(1);
        this.kind = kind;
        this.owner = owner;
        this.key = key;
    }

    @Override // app.functions.ClickHandler
    public final Object invoke(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int index = this.key;
        Object target = this.owner;
        switch (this.kind) {
            case 0:
                StateDialogAction it = (StateDialogAction) obj;
                CommonUtils.checkParameter(it, "case");
                if (it == StateDialogAction.Retry) {
                    ((PurchaseFlowController) target).viewModel.selectTab(index);
                }
                return unit;
            default:
                Throwable error = (Throwable) obj;
                ((PermissionRequestHelper) target).pendingRequests.remove(Integer.valueOf(index));
                return unit;
        }
    }
}
