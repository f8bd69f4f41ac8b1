/*
 * Asks a captured CameraHelper to check its rotation, as a one-shot suspend lambda. invoke creates
 * a fresh instance bound to the given continuation and runs invokeSuspend with Unit, which calls
 * checkRotation once and returns Unit without suspending.
 */
package app.nativebridge;

import kr.co.sysavan.cocos2dx.common.CameraHelper;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import com.bumptech.glide.CoroutineUtils;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CameraRotationTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CameraHelper cameraHelper;

    public CameraRotationTask(CameraHelper cameraHelper, Continuation continuation) {
        super(2, continuation);
        this.cameraHelper = cameraHelper;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CameraRotationTask) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The helper reference carries into the new instance so the check runs on the same helper.
        return new CameraRotationTask(this.cameraHelper, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        // The helper is used without a null check, so it must be non-null when the task is built.
        this.cameraHelper.checkRotation();
        return Unit.INSTANCE;
    }
}
