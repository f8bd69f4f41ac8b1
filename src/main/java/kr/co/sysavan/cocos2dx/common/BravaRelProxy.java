/*
 * showBravaRel posts work to a Handler taken from AppContext; when it runs, it opens a
 * BravaRelDialog over the current activity with two CameraBravaRelNotifyTask callbacks for the
 * same kind, built with 1 and 2. Results flow the other way through sendBravaRelResult.
 */
package kr.co.sysavan.cocos2dx.common;

import android.app.Activity;
import android.os.Handler;

import app.bravarel.BravaRelDialog;

import kr.co.sysavan.sscore.ActivityTracker;
import kr.co.sysavan.sscore.AppContext;
import kr.co.sysavan.ssgamelib.SharedGLQueue;

import app.nativebridge.CameraBravaRelNotifyTask;
import app.nativebridge.SendBravaRelResultTask;

import runtime.Checks;

public final class BravaRelProxy {
    public static final BravaRelProxy INSTANCE = new BravaRelProxy();

    private BravaRelProxy() {
    }

    public final native void nativeSendBravaRelResult(boolean z, int i);

    public static final void showBravaRel(int kind) {
        ((Handler) AppContext.metaDataLazy.getValue()).post(() -> showBravaRel$lambda$0(kind));
    }

    private static final void showBravaRel$lambda$0(int kind) {
        Activity activity = ActivityTracker.getCurrentActivity();
        Checks.checkNotNull(activity);
        new BravaRelDialog(activity, new CameraBravaRelNotifyTask(kind, 1), new CameraBravaRelNotifyTask(kind, 2)).show();
    }

    /**
     * The result is queued on SharedGLQueue as a SendBravaRelResultTask rather than passed to
     * nativeSendBravaRelResult directly.
     */
    public final void sendBravaRelResult(boolean z, int kind) {
        SharedGLQueue.INSTANCE.enqueue(new SendBravaRelResultTask(z, kind));
    }
}
