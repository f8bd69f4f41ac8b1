/*
 * FCM push client that keeps the device token in PushPrefs and registers it with the push server
 * as an fcm endpoint. fetchToken passes a given token straight to onTokenReceived, and otherwise
 * asks Firebase for the current token. onTokenReceived stores a non-empty token and calls
 * onStateChanged, forcing the sync when the stored value changed. onStateChanged needs Google Play
 * services and a stored token, and limits syncs to one per hour unless ads are allowed or the call
 * is forced. It then schedules registerEndpointJob through the collector's task runner. onComplete
 * begins this flow by fetching the token.
 */
package kr.co.sysavan.sspush;

import app.callbacks.MultiCallback;

import com.bumptech.glide.e_2;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;

import kr.co.sysavan.sscore.AppContext;
import kr.co.sysavan.sscore.Logger2;
import kr.co.sysavan.sscore.ScheduledActionCoroutineKt;
import kr.co.sysavan.sscore.TimedTaskRunner;

import com.google.android.gms.common.GoogleApiAvailability;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.integration.ServiceHub;

import app.push.PushInfoCollector;
import app.push.PushPrefs;
import app.push.PushSetupTask;
import app.push.PushStateListener;
import app.push.RegisterEndpointJobKt;
import app.push.SSPushManager;

public final class SSPush_FCM implements PushStateListener {
    public static final Lazy logger;

    static {
        new ServiceHub(null);
        logger = LazyKt.lazy(PushSetupTask.SCORE_CONFIG_C);
    }

    public final synchronized void fetchToken(String str) {
        if (str == null || str.length() == 0) {
            // No token given: ask Firebase for the current one and report it from the completion listener.
            FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
            firebaseMessaging.getToken().addOnCompleteListener(new MultiCallback(16, this));
        } else {
            onTokenReceived(this, str);
        }
    }

    public static final void onTokenReceived(SSPush_FCM sSPush_FCM, String str) {
        boolean z;
        // A null or empty token is ignored: nothing is stored and no sync starts.
        if (str != null && str.length() != 0) {
            z = false;
        } else {
            z = true;
        }
        if (z) {
            return;
        }
        // The returned flag, logged as changed, becomes the force argument, so a new token skips
        // the hourly throttle.
        boolean putString = PushPrefs.putString("fcm_device_token", str);
        ((Logger2) logger.getValue()).debug("FCM Token: " + str + " (changed: " + putString + ")", null);
        sSPush_FCM.onStateChanged(false, putString);
    }

    @Override
    public void onStateChanged(boolean fullSync, boolean force) {
        PushInfoCollector pushInfoCollector;
        boolean z3;
        // 0 is ConnectionResult.SUCCESS; without Play services the method returns without doing
        // anything or logging.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(AppContext.getSharedApplication()) == 0) {
            pushInfoCollector = PushInfoCollector.INSTANCE;
            String string2 = PushPrefs.getString2("fcm_device_token");
            if (string2.length() != 0) {
                z3 = false;
            } else {
                z3 = true;
            }
            // An empty stored token stops here with a warning, because there is nothing to
            // register.
            if (z3) {
                SSPushManager.getLogger().warning("sendToSSPushServer : deviceToken or appid is empty", null);
                return;
            }
            // Both timestamps default to 0 when never set, which makes the elapsed time huge and
            // lets the first sync through.
            long longValue = ((Number) PushPrefs.LAST_SYNC_TIME.get(0L)).longValue();
            long longValue2 = ((Number) PushPrefs.LAST_FULL_SYNC_TIME.get(0L)).longValue();
            if (!SSPushManager.getConfig().adAllowed && !force) {
                long currentTimeMillis = System.currentTimeMillis();
                long millis = TimeUnit.HOURS.toMillis(1L);
                // Example: last sync 20 minutes ago, last full sync 70 minutes ago. A non-full
                // sync measures from the later one, 20 minutes, which is under the hour, so it
                // returns. A full sync measures only from the full one, 70 minutes, so it
                // proceeds.
                if (!fullSync && currentTimeMillis - (longValue < longValue2 ? longValue2 : longValue) < millis
                        || fullSync && currentTimeMillis - longValue2 < millis) {
                    return;
                }
            }
            TimedTaskRunner taskRunner = PushInfoCollector.taskRunner;
            CoroutineDispatcher dispatcher = Dispatchers.getIO();
            // The sync runs through the collector's shared task runner on the IO dispatcher. It is
            // passed 500 and a mode of 1 for a full sync or 0 for a non-full one, and it registers
            // the stored token as an fcm endpoint.
            e_2.q((scope, c) -> ScheduledActionCoroutineKt.scheduledActionCoroutine(taskRunner, 500L, dispatcher, fullSync ? 1 : 0,
                    c2 -> RegisterEndpointJobKt.registerEndpointJob(string2, "fcm", fullSync, (kotlin.coroutines.Continuation) c2), (kotlin.coroutines.Continuation) c));
        }
    }

    @Override
    public void onComplete() {
        // When Play services are missing it only warns; otherwise it fetches the current token,
        // which leads on to onStateChanged.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(AppContext.getSharedApplication()) != 0) {
            ((Logger2) logger.getValue()).warning("Google Play Service not available", null);
        } else {
            fetchToken(null);
        }
    }
}
