/*
 * Stands in for the native game's side of kr.co.sysavan.SSGamePermission (its one native method,
 * nativeRequestPermissionResult): a Robolectric shadow that records each call in NativeLog.
 */
package standin;

import kr.co.sysavan.SSGamePermission;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SSGamePermission.class)
public class ShadowSSGamePermission {
    @Implementation
    protected void nativeRequestPermissionResult(int cbId, boolean hasPer, boolean showRequest) {
        NativeLog.record("SSGamePermission.nativeRequestPermissionResult", cbId, hasPer, showRequest);
    }
}
