/*
 * Reports whether the app holds a given runtime permission through the shared application context,
 * and lazily reads the permissions the app's package declares.
 */
package app.permission;

import kotlin.Lazy;
import kotlin.LazyKt;
import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;
import kr.co.sysavan.sscore.AppContext;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionChecker {
    public final static PermissionChecker INSTANCE = new PermissionChecker();

    /**
     * The package lookup runs on first access only, and its array is reused afterwards.
     */
    public final static Lazy preferences = LazyKt.lazy(PermissionChecker::requestedPermissions);

    // PatcherTask.TASK_28: the permissions the manifest requests (GET_PERMISSIONS), never null.
    private static String[] requestedPermissions() {
        try {
            String[] requested = AppContext.getSharedApplication().getPackageManager().getPackageInfo(AppContext.getSharedApplication().getPackageName(), 4096).requestedPermissions;
            return requested == null ? new String[0] : requested;
        } catch (PackageManager.NameNotFoundException e) {
            // Lookup of the app's own package is not expected to fail, so the checked exception is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static boolean isGranted(String str) {
        Intrinsics.checkNotNullParameter(str, "permission");

        // Zero is PackageManager.PERMISSION_GRANTED; any other result counts as not granted.
        return ContextCompat.checkSelfPermission(AppContext.getSharedApplication(), str) == 0;
    }
}
