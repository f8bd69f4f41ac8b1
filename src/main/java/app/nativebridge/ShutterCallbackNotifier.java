/*
 * Reports the shutter moment to CameraProxy as camera state 5 through one shared, stateless
 * instance.
 */
package app.nativebridge;

import android.hardware.Camera;

import kr.co.sysavan.cocos2dx.common.CameraProxy;

public final class ShutterCallbackNotifier implements Camera.ShutterCallback {
    public static final ShutterCallbackNotifier INSTANCE = new ShutterCallbackNotifier();

    @Override // android.hardware.Camera.ShutterCallback
    public final void onShutter() {
        CameraProxy.notifyCameraProxyState(5);
    }
}
