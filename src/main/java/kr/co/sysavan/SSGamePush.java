/*
 * Exposes push controls as static calls. Enabling or disabling push sets the PUSH_ENABLED
 * preference, and the badge count is passed to SSPushManager. First-time registration launches
 * activityCheckTask as a coroutine in a scope obtained from the current Cocos2dx activity.
 */
package kr.co.sysavan;

import com.bumptech.glide.e_2;

import app.launch.ActivityCheckTaskKt;

import kotlinx.coroutines.CoroutineScope;

import org.cocos2dx.lib.Cocos2dxActivity;

import app.push.PushPrefs;
import app.push.SSPushManager;

public final class SSGamePush {
    public static final SSGamePush INSTANCE = new SSGamePush();

    private SSGamePush() {
    }

    private final CoroutineScope getMainScope() {
        Cocos2dxActivity activity = Cocos2dxActivity.getActivity();

        return activity != null ? e_2.i(activity) : null;
    }

    public static final void registerPush() {
        PushPrefs.PUSH_ENABLED.setValue(Boolean.TRUE);
    }

    public static final void unregisterPush() {
        PushPrefs.PUSH_ENABLED.setValue(Boolean.FALSE);
    }

    public static final void setBadgeCnt(int n) {
        SSPushManager.updateBadgeCount(n);
    }

    public static final void registerServiceAtFirstTime() {
        CoroutineScope scope = INSTANCE.getMainScope();

        // With no current activity there is no scope, so the check task is silently not started.
        if (scope != null) {
            e_2.n(scope, null, (s, c) -> ActivityCheckTaskKt.activityCheckTask((kotlin.coroutines.Continuation) c), 3);
        }
    }
}
