/*
 * Forwards one integer to native code when run as a no-argument function. Kind 0 reports a camera
 * state through CameraProxy, kind 1 a successful BravaRel result and any other kind a failed one,
 * each carrying value.
 */
package app.nativebridge;

import kotlin.jvm.internal.Lambda;

import kr.co.sysavan.cocos2dx.common.CameraProxy;
import kr.co.sysavan.cocos2dx.common.BravaRelProxy;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class CameraBravaRelNotifyTask extends Lambda implements Function0 {
    // 0: camera state, 1: kids lock success, otherwise: kids lock failure
    public final int kind;
    public final int value;

    /**
     * Arguments come value first, then kind, the reverse of the field order; for example (3, 0)
     * reports camera state 3.
     */
    public CameraBravaRelNotifyTask(int value, int kind) {
        super(0);
        this.kind = kind;
        this.value = value;
    }

    public final void notifyNative() {
        switch (this.kind) {
            case 0:
                CameraProxy.nativeNotifyOnCameraProxyState(this.value);
                return;
            case 1:
                BravaRelProxy.INSTANCE.sendBravaRelResult(true, this.value);
                return;
            default:
                BravaRelProxy.INSTANCE.sendBravaRelResult(false, this.value);
                return;
        }
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // Every branch makes the same notifyNative call, which does its own switch on kind, so
        // invoke returns Unit in every case.
        switch (this.kind) {
            case 0:
                notifyNative();
                return unit;
            case 1:
                notifyNative();
                return unit;
            default:
                notifyNative();
                return unit;
        }
    }
}
