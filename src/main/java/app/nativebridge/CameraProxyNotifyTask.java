/*
 * Carries a file path and a success flag to one of two native CameraProxy callbacks, picked by
 * which constructor built the task.
 */
package app.nativebridge;

import kotlin.jvm.internal.Lambda;

import kr.co.sysavan.cocos2dx.common.CameraProxy;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class CameraProxyNotifyTask extends Lambda implements Function0 {
    // 0: capture complete, otherwise: photo album registration complete
    public final int kind;
    public final String path;
    public final boolean success;

    /**
     * The (path, success) order sets kind 1, the photo album callback; MediaScanCompletedListener
     * uses this form.
     */
    public CameraProxyNotifyTask(String path, boolean success) {
        super(0);
        this.kind = 1;
        this.path = path;
        this.success = success;
    }

    /**
     * The (success, path) order sets kind 0, the capture-complete callback, so swapping the
     * argument types changes which callback fires.
     */
    public CameraProxyNotifyTask(boolean success, String path) {
        super(0);
        this.kind = 0;
        this.success = success;
        this.path = path;
    }

    public final void notifyNative() {
        switch (this.kind) {
            case 0:
                CameraProxy.nativeNotifyOnCameraProxyCaptureComplete("", this.success, this.path);
                return;
            default:
                // The album callback gets a code rather than the flag: 0 on success, 2 on failure.
                CameraProxy.nativeNotifyOnCameraProxyRegisterPhotoAlbumComplete(this.path, !this.success ? 2 : 0);
                return;
        }
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                notifyNative();
                return unit;
            default:
                notifyNative();
                return unit;
        }
    }
}
