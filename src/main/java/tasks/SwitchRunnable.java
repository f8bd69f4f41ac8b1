package tasks;

import app.permission.PermissionDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** R8's merged task, one case per kind. Kind 11: shows the permission dialog (PermissionDialog.showDialog). */
public final class SwitchRunnable implements Function0<Unit> {
    private final int kind;
    private final Object target;

    public SwitchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Unit invoke() {
        if (kind == 11) {
            PermissionDialog.showDialog((PermissionDialog) target);
        }
        return Unit.INSTANCE;
    }
}
