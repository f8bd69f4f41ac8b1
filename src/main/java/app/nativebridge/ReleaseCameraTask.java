/*
 * Tears down the shared camera set up by CreateCameraHelperTask: the surface view goes back to
 * opaque, the helper is stopped and released, the static field is cleared and the placeholder is
 * emptied.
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

public final class ReleaseCameraTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public ReleaseCameraTask(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ReleaseCameraTask) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReleaseCameraTask(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        Cocos2dxGLSurfaceView.setFormatOpaque();
        CameraHelper cameraHelper = CameraProxy.cameraHelper;
        // If no helper exists, the remaining steps still run, so the task can be run more than
        // once.
        if (cameraHelper != null) {
            cameraHelper.stopCamera();
            cameraHelper.release();
        }
        // Clearing the field lets the helper-present check in CreateCameraHelperTask pass on its
        // next run instead of throwing.
        CameraProxy.cameraHelper = null;
        ViewGroup viewGroup = (ViewGroup) CameraProxy.placeHolder.get();
        if (viewGroup != null) {
            // This removes every child of the placeholder, not only views the helper added.
            viewGroup.removeAllViews();
        }
        return Unit.INSTANCE;
    }
}
