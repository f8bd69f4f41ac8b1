/*
 * Freezes the camera preview on a given bitmap and then stops the camera, as a suspend lambda that
 * captures a CameraHelper and the bitmap. invoke builds a new instance through create, which
 * copies both captured fields, and runs invokeSuspend once without suspending.
 */
package app.nativebridge;

import android.graphics.Bitmap;

import kr.co.sysavan.cocos2dx.common.CameraHelper;
import kr.co.sysavan.cocos2dx.common.CameraPreviewView;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import com.bumptech.glide.CoroutineUtils;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CameraPreviewResetTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CameraHelper cameraHelper;
    public final Bitmap bitmap;

    public CameraPreviewResetTask(CameraHelper cameraHelper, Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.cameraHelper = cameraHelper;
        this.bitmap = bitmap;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CameraPreviewResetTask) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Both captured values carry over, so the new instance acts on the same helper and the
        // same image.
        return new CameraPreviewResetTask(this.cameraHelper, this.bitmap, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        CameraHelper cameraHelper = this.cameraHelper;
        CameraPreviewView cameraPreviewView = cameraHelper.preview;
        // When the helper has no preview view the image step is skipped, but the camera is still
        // stopped.
        if (cameraPreviewView != null) {
            cameraPreviewView.setImagePreview(this.bitmap);
        }
        // Stopping comes after the image is set, so the view already holds the bitmap when the
        // camera stops.
        cameraHelper.stopCamera();
        return Unit.INSTANCE;
    }
}
