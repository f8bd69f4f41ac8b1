/*
 * Lifecycle observer whose only active callback is onStart. It logs an event and then asks the
 * push client for a non-full, non-forced state refresh. Any exception from creating or notifying
 * the client is logged instead of being thrown.
 */
package kr.co.sysavan.sspush;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import billing2.EventLog;

import app.push.PushSetupTask;
import app.push.SSPushManager;

public final class ProcessLifecycleObserver implements DefaultLifecycleObserver {
    public final EventLog eventLog = new EventLog(6);

    @Override
    public void onResume(LifecycleOwner owner) {
    }

    @Override
    public void onStop(LifecycleOwner owner) {
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
    }

    @Override
    public void onPause(LifecycleOwner owner) {
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        this.eventLog.log(PushSetupTask.SCORE_CONFIG_B);
        SSPushManager sSPushManager = SSPushManager.INSTANCE;
        try {
            // With fullSync and force both false, the FCM client in this code skips the sync when
            // one ran within the last hour, unless ads are allowed.
            SSPushManager.createClient().onStateChanged(true, false);
        } catch (Exception e) {
            SSPushManager.getLogger().error("", e);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
    }
}
