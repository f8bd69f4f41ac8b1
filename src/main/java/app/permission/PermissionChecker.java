package app.permission;

import app.types.LazyValue;
import app.patcher.PatcherTask;
import compat.ContextCompat;
import kr.co.sysavan.sscore.AppContext;
import runtime.Intrinsics;

public final class PermissionChecker {
    public final static PermissionChecker INSTANCE = new PermissionChecker();

    public final static LazyValue preferences = new LazyValue(PatcherTask.TASK_28);

    /**
     * True only when checkSelfPermission returns 0 (PERMISSION_GRANTED), checked against the
     * shared application context.
     */
    public static boolean isGranted(String str) {
        Intrinsics.checkNotNullParameter(str, "permission");

        return ContextCompat.checkSelfPermission(AppContext.getSharedApplication(), str) == 0;
    }
}
