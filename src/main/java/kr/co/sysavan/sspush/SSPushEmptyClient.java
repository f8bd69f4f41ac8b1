/*
 * Push state listener that ignores both state changes and completion.
 */
package kr.co.sysavan.sspush;

import app.push.PushStateListener;

public final class SSPushEmptyClient implements PushStateListener {
    @Override
    public void onStateChanged(boolean fullSync, boolean force) {
    }

    @Override
    public void onComplete() {
    }
}
