package launch;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

import kr.co.sysavan.SSGamePermission;

/**
 * Queued on SharedGLQueue by SSGamePermission.requestPermission when no request is made (already
 * granted, or dump): tells the game the permission's state, as nativeRequestPermissionResult.
 */
public final class PermissionResultTask implements Function0<Unit> {
    private final int callbackId;
    private final Ref.BooleanRef hasPermission;

    public PermissionResultTask(int callbackId, Ref.BooleanRef hasPermission) {
        this.callbackId = callbackId;
        this.hasPermission = hasPermission;
    }

    @Override
    public Unit invoke() {
        SSGamePermission.INSTANCE.nativeRequestPermissionResult(callbackId, hasPermission.element, hasPermission.element);
        return Unit.INSTANCE;
    }
}
