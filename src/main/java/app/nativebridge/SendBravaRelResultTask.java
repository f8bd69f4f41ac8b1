/*
 * Passes an enabled flag and an integer result to BravaRelProxy.nativeSendBravaRelResult when run,
 * then returns Unit.
 */
package app.nativebridge;

import kotlin.jvm.internal.Lambda;

import kr.co.sysavan.cocos2dx.common.BravaRelProxy;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class SendBravaRelResultTask extends Lambda implements Function0 {
    public final boolean enabled;
    public final int result;

    public SendBravaRelResultTask(boolean enabled, int result) {
        super(0);
        this.enabled = enabled;
        this.result = result;
    }

    @Override
    public final Object invoke() {
        BravaRelProxy.INSTANCE.nativeSendBravaRelResult(this.enabled, this.result);
        return Unit.INSTANCE;
    }
}
