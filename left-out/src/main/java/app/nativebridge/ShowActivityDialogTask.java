/*
 * Shows a BravaRelDialog over whichever activity ActivityTracker reports as current. It is a
 * coroutine body with no suspension points: invoke builds a fresh instance through create and runs
 * invokeSuspend with Unit, which returns Unit whether the dialog was shown or skipped.
 */
package app.nativebridge;

import android.app.Activity;

import kr.co.sysavan.sscore.ActivityTracker;

import billing2.Lock;

import app.bravarel.BravaRelDialog;

import coroutine.state.ActivityState;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import com.bumptech.glide.CoroutineUtils;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ShowActivityDialogTask extends SuspendLambda implements Function2 {
    public ShowActivityDialogTask(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ShowActivityDialogTask) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowActivityDialogTask(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        Lock lock = ActivityTracker.lock;
        Activity currentActivity = ActivityTracker.getCurrentActivity();
        // With no current activity there is nothing to attach the dialog to, so the task ends
        // without showing anything.
        if (currentActivity != null) {
            // The dialog and its ActivityState both receive the same activity, and the third
            // argument is passed as null.
            new BravaRelDialog(currentActivity, new ActivityState(5, currentActivity), null).show();
        }
        return Unit.INSTANCE;
    }
}
