/*
 * Stands in for the native game's side of CameraProxy (libcocos2dcpp, not here): records the
 * camera's state changes, capture results and photo-album results in NativeLog.
 */
package standin;

import kr.co.sysavan.cocos2dx.common.CameraProxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CameraProxy.class)
public class ShadowCameraProxy {
    @Implementation
    protected static void nativeNotifyOnCameraProxyState(int state) {
        NativeLog.record("CameraProxy.nativeNotifyOnCameraProxyState", state);
    }

    @Implementation
    protected static void nativeNotifyOnCameraProxyCaptureComplete(String name, boolean success, String path) {
        NativeLog.record("CameraProxy.nativeNotifyOnCameraProxyCaptureComplete", name, success, path);
    }

    @Implementation
    protected static void nativeNotifyOnCameraProxyRegisterPhotoAlbumComplete(String path, int result) {
        NativeLog.record("CameraProxy.nativeNotifyOnCameraProxyRegisterPhotoAlbumComplete", path, result);
    }
}
