package b4;

import app.nativebridge.CameraProxyNotifyTask;

import kr.co.sysavan.cocos2dx.common.CameraHelper;
import kr.co.sysavan.ssgamelib.SharedGLQueue;

/**
 * The capture-complete callback CameraCaptureJob hands to CameraHelper.capture (an R8-merged
 * lambda class; kind 13 is the only one built): it passes the result to the game through the GL
 * queue, as the (success, path) capture task.
 */
public final class CaptureCallback implements CameraHelper.OnCaptureComplete {
    public CaptureCallback(int kind) {
    }

    @Override
    public void onCaptureComplete(boolean success, String path) {
        SharedGLQueue.INSTANCE.enqueue(new CameraProxyNotifyTask(success, path));
    }
}
