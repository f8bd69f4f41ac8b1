/*
 * Calls switchCamera on the shared CameraHelper kept in CameraProxy, as a one-shot suspend lambda;
 * invoke builds a fresh instance via create and runs invokeSuspend with Unit.
 */
package app.nativebridge;

import kr.co.sysavan.cocos2dx.common.CameraHelper;
import kr.co.sysavan.cocos2dx.common.CameraProxy;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import com.bumptech.glide.CoroutineUtils;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SwitchCameraTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public SwitchCameraTask(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SwitchCameraTask) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SwitchCameraTask(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        // CreateCameraHelperTask sets this field and ReleaseCameraTask clears it; while the field
        // is null, the switch is skipped.
        CameraHelper cameraHelper = CameraProxy.cameraHelper;
        if (cameraHelper != null) {
            cameraHelper.switchCamera();
        }
        return Unit.INSTANCE;
    }
}
