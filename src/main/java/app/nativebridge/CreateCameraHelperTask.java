/*
 * Creates the shared CameraHelper inside CameraProxy's placeholder view and stores it in
 * CameraProxy.cameraHelper. The surface view is switched to translucent first. ReleaseCameraTask
 * reverses these steps: it switches back to opaque, clears the field and empties the placeholder.
 */
package app.nativebridge;

import android.view.ViewGroup;

import kr.co.sysavan.cocos2dx.common.CameraHelper;
import kr.co.sysavan.cocos2dx.common.CameraProxy;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import com.bumptech.glide.CoroutineUtils;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CreateCameraHelperTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public CreateCameraHelperTask(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CreateCameraHelperTask) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CreateCameraHelperTask(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        Cocos2dxGLSurfaceView.setFormatTranslucent();
        // If the placeholder is gone, no helper is made and only the format change remains.
        ViewGroup viewGroup = (ViewGroup) CameraProxy.placeHolder.get();
        if (viewGroup != null) {
            boolean bl = true;
            // A helper that is already present means the task throws IllegalStateException instead
            // of replacing it.
            if (CameraProxy.cameraHelper != null) {
                bl = false;
            }
            if (bl) {
                CameraHelper cameraHelper = new CameraHelper();
                CameraProxy cameraProxy = CameraProxy.INSTANCE;
                // The helper is set up with the values of getCameraRect and getFaceCameraStart,
                // then given relayOnResume.
                cameraHelper.init(viewGroup, cameraProxy.getCameraRect(), cameraProxy.getFaceCameraStart());
                cameraHelper.relayOnResume();
                // The field is written only after init and relayOnResume return, so if either
                // throws it stays null and a later run can try again.
                CameraProxy.cameraHelper = cameraHelper;
            } else {
                throw new IllegalStateException("Check failed.".toString());
            }
        }
        return Unit.INSTANCE;
    }
}
