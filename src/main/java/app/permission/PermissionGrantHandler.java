/*
 * Receives a finished permission request as parallel arrays of permission names and grant flags,
 * turns them into a name-to-result map, resumes the waiting coroutine with that map, and then
 * drops its own entry from the helper's pending requests under the stored request code.
 */
package app.permission;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

/**
 * 권한 요청 완료 시 호출되어 코루틴을 재개합니다.
 */
public final class PermissionGrantHandler extends Lambda implements Function2 {
    public final CancellableContinuation continuation;
    public final PermissionRequestHelper helper;
    public final int requestCode;

    public PermissionGrantHandler(CancellableContinuation continuation, PermissionRequestHelper permissionRequestHelper, int requestCode) {
        super(2);
        this.continuation = continuation;
        this.helper = permissionRequestHelper;
        this.requestCode = requestCode;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String[] arrPermission = (String[]) obj;
        Boolean[] arrIsGranted = (Boolean[]) obj2;
        Intrinsics.checkNotNullParameter(arrPermission, "arrPermission");
        Intrinsics.checkNotNullParameter(arrIsGranted, "arrIsGranted");
        // 권한과 허용 결과를 매핑합니다.
        int count = Math.min(arrPermission.length, arrIsGranted.length);
        // Only indices present in both arrays are paired; with three names and two flags, the
        // third name is left out.
        ArrayList pairs = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            pairs.add(new Pair(arrPermission[i], arrIsGranted[i]));
        }
        // An empty pair list yields an empty map; a repeated permission name keeps its last flag.
        Map map = MapsKt.toMap(pairs);
        // 결과를 코루틴에 전달합니다.
        ((CancellableContinuationImpl) this.continuation).resumeWith(map);
        // 처리된 요청을 정리합니다.
        this.helper.pendingRequests.remove(Integer.valueOf(this.requestCode));
        return Unit.INSTANCE;
    }
}
