package tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kr.co.sysavan.cocos2dx.common.CameraProxy;

/**
 * GL-queue task CameraProxy.registerToPhotoAlbum enqueues when the copy into DCIM fails (below API
 * 29): it tells the game the path was not registered. An R8-merged lambda class; kind 4 is the
 * only one built.
 */
public final class CameraPathTask extends Lambda implements Function0 {
    public final int kind;
    public final String path;

    public CameraPathTask(int kind, String path) {
        super(0);
        this.kind = kind;
        this.path = path;
    }

    @Override
    public Object invoke() {
        CameraProxy.nativeNotifyOnCameraProxyRegisterPhotoAlbumComplete(path, CameraProxy.CAMERAPROXY_REGISTERPHOTOALBUM_RESULT_ERROR_UNKNOWN);
        return Unit.INSTANCE;
    }
}
