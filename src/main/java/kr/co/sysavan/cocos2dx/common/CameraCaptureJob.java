/*
 * Coroutine body that asks the camera helper held in CameraProxy.cameraHelper to take a capture,
 * handing it a new CaptureCallback. create builds a fresh job for each launch, and invoke builds
 * one from the given continuation and runs its body straight away.
 */
package kr.co.sysavan.cocos2dx.common;

import kotlin.Unit;

import com.bumptech.glide.CoroutineUtils;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import b4.CaptureCallback;

public final class CameraCaptureJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public CameraCaptureJob(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        CameraCaptureJob job = new CameraCaptureJob((Continuation) obj2);
        // The body never returns the suspended marker, so the job always completes on the caller's
        // thread without suspending.
        job.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new CameraCaptureJob(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        final CameraHelper cameraHelper = CameraProxy.cameraHelper;
        // If no camera helper has been set, the job finishes without capturing and no callback is
        // created.
        if (cameraHelper != null) {
            cameraHelper.capture(new CaptureCallback(13));
        }
        return Unit.INSTANCE;
    }
}
