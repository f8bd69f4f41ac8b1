/*
 * Coroutine body that detaches a progress dialog's overlay layout from the view group that
 * currently holds it. It carries the dialog so that create can copy it into each new instance, and
 * ProgressDlg.dismiss launches it on the dialog's own scope.
 */
package kr.co.sysavan.cocos2dx.common;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import kotlin.Unit;

import com.bumptech.glide.CoroutineUtils;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

public final class DialogDismissJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MembershipProxy.ProgressDlg dlg;

    public DialogDismissJob(MembershipProxy.ProgressDlg progressDlg, Continuation completion) {
        super(2, completion);
        this.dlg = progressDlg;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((DialogDismissJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new DialogDismissJob(this.dlg, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        RelativeLayout relLayout = this.dlg.relLayout;
        // If relLayout was never assigned, dismissing throws an uninitialized-property exception
        // rather than quietly doing nothing.
        if (relLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("relLayout");
            throw null;
        }
        ViewParent parent = relLayout.getParent();
        // A layout that is already detached, or whose parent is not a ViewGroup, is left alone, so
        // a second dismiss of the same dialog removes nothing.
        ViewGroup parentView = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (parentView != null) {
            parentView.removeView(relLayout);
        }
        return Unit.INSTANCE;
    }
}
