package listeners;

import android.view.View;

import app.permission.PermissionDialog;

/**
 * R8's merged click listener, one case per kind. Kind 9: the permission dialog's confirm button
 * closes the dialog and hands the click on to its confirm listener.
 */
public final class SwitchClickListener implements View.OnClickListener {
    private final int kind;
    private final Object target;

    public SwitchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (kind == 9) {
            PermissionDialog dialog = (PermissionDialog) target;
            dialog.dismiss();
            dialog.confirmListener.onClick(view);
        }
    }
}
