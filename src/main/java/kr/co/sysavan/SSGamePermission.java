/*
 * Maps native permission requests to Android permission names and decides whether the permission
 * already counts as granted. It then either launches a request task on the activity's coroutine
 * scope or queues an immediate result on SharedGLQueue. The BooleanRef holding the grant flag is
 * passed into whichever task is started, so that task sees the value computed here. The
 * activity-result delegate is held only through a WeakReference, so this holder does not keep it
 * alive.
 */
package kr.co.sysavan;

import android.os.Build;

import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;

import kotlin.Result.Failure;

import kotlin.collections.ArraysKt;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import kotlinx.coroutines.CoroutineScope;

import kr.co.sysavan.sscore.AppContext;
import kr.co.sysavan.ssgamelib.SharedGLQueue;
import kr.co.sysavan.sspermission.SSPermissionActivityResultDelegate;

import app.launch.PermissionRequestTaskKt;
import launch.PermissionResultTask;

import org.cocos2dx.lib.Cocos2dxActivity;

import app.permission.PermissionChecker;

import kotlin.jvm.internal.Ref.BooleanRef;

import kotlin.jvm.internal.Intrinsics;

public final class SSGamePermission {
    public static final SSGamePermission INSTANCE;
    /**
     * This starts as a reference to null. The setter rejects a null WeakReference, but not one
     * whose target is null.
     */
    private static WeakReference<SSPermissionActivityResultDelegate> permissionDelegate;

    private SSGamePermission() {
    }

    private CoroutineScope getMainScope() {
        Cocos2dxActivity it = Cocos2dxActivity.getActivity();
        return it != null ? e_2.i(it) : null;
    }

    /**
     * 디바이스에서 특정 액션수행을 위한 권한을 획득합니다.
     *
     * 권한을 이미 획득한 경우, 다이얼로그를 보여주지 않고 결과를 전달합니다.
     */
    public static final void requestPermission(final int callbackId, int perType, String customPermission, boolean dump) {
        Intrinsics.checkNotNullParameter(customPermission, "customPermission");
        // Type 0 keeps customPermission as given, 1 means camera, and 2 and 3 mean external
        // storage write. Any other value throws before any check is made.
        if (perType == 1) {
            customPermission = "android.permission.CAMERA";
        } else if (perType == 3 || perType == 2) {
            customPermission = "android.permission.WRITE_EXTERNAL_STORAGE";
        } else if (perType != 0) {
            throw new IllegalStateException("Unknown RequestPermissionType");
        }

        final BooleanRef hasPermission = new BooleanRef();
        hasPermission.element = PermissionChecker.INSTANCE.isGranted(customPermission);
        // Only type 3 on SDK versions above 28, and only when the permission is not already
        // granted, looks at the manifest. For example, on SDK 30 with WRITE_EXTERNAL_STORAGE
        // absent from requestedPermissions, the flag becomes true.
        if (Build.VERSION.SDK_INT > 28 && perType == 3 && !hasPermission.element) {
            Object requestedPermissions;
            try {
                // Flag 4096 is PackageManager.GET_PERMISSIONS, which fills in
                // requestedPermissions. A null array is replaced with an empty one.
                requestedPermissions = AppContext.getSharedApplication().getPackageManager().getPackageInfo(AppContext.getSharedApplication().getPackageName(), 4096).requestedPermissions;
                if (requestedPermissions == null) {
                    requestedPermissions = new String[0];
                }
            } catch (Throwable e) {
                requestedPermissions = d_2.k(e);
            }

            // Manifest에 선언되지 않은 권한이면 획득한 것으로 처리합니다.
            String[] emptyPermissions = new String[0];
            // If the package lookup failed, an empty array is searched instead, so the permission
            // is treated as undeclared.
            if (!ArraysKt.contains(
                    (String[]) (requestedPermissions instanceof Failure ? emptyPermissions : requestedPermissions), customPermission)) {
                hasPermission.element = true;
            }
        }

        // When dump is true, the dialog is skipped even if the permission is not granted, and the
        // current flag is reported through the queue.
        if (!hasPermission.element && !dump) {
            final CoroutineScope scope = INSTANCE.getMainScope();
            // With no current activity, neither a request task nor a result task is started for
            // this callbackId.
            if (scope != null) {
                final String permission = customPermission;
                e_2.n(scope, null, (s, c) -> PermissionRequestTaskKt.permissionRequestTask(permission, hasPermission, callbackId, (kotlin.coroutines.Continuation) c), 3);
            }
        } else {
            SharedGLQueue.INSTANCE.enqueue(new PermissionResultTask(callbackId, hasPermission));
        }
    }

    /**
     * Java => Cocos2dx : 결과값 전달
     */
    public final native void nativeRequestPermissionResult(int cbId,
                                                     boolean hasPer,
                                                     boolean showRequest);

    /**
     * 권한 요청 사유 표시 여부를 반환합니다.
     */
    public static final boolean requestPermission$shouldShowRequestPermissionRationale(String permission) {
        // Runtime permission rationales exist only from API 23, so older versions get false. From
        // API 23 on, checkNotNull throws if there is no current activity.
        if (Build.VERSION.SDK_INT >= 23) {
            final Cocos2dxActivity it = Cocos2dxActivity.getActivity();
            Intrinsics.checkNotNull(it);
            return ActivityCompat.shouldShowRequestPermissionRationale(it, permission);
        }

        return false;
    }

    public final WeakReference<SSPermissionActivityResultDelegate> getPermissionDelegate$ssgamelib_release() {
        return permissionDelegate;
    }

    public final void setPermissionDelegate$ssgamelib_release(WeakReference<SSPermissionActivityResultDelegate> permissionDelegate) {
        Intrinsics.checkNotNullParameter(permissionDelegate, "<set-?>");
        SSGamePermission.permissionDelegate = permissionDelegate;
    }

    static {
        SSGamePermission instance = new SSGamePermission();
        INSTANCE = instance;
        permissionDelegate = new WeakReference<>(null);
    }
}
