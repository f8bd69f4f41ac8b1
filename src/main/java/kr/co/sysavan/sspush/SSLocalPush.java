/*
 * Broadcast receiver for local push intents. It hands each intent to a LocalPushReceiveJob
 * coroutine launched in the app scope, so the work can outlive onReceive. It also holds lazily
 * created shared preferences and a logger tagged SSLocalPush.
 */
package kr.co.sysavan.sspush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bumptech.glide.e_2;

import kr.co.sysavan.sscore.AppContext;
import kr.co.sysavan.sscore.Logger2;

import com.google.android.gms.internal.ads.xi;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.push.LocalPushReceiveJob;
import app.push.PushSetupTask;

public final class SSLocalPush extends BroadcastReceiver {
    public static final Lazy<SharedPreferences> localPushAction = LazyKt.lazy(PushSetupTask.LOCAL_PUSH_PREFS);
    public static final Lazy<Logger2> localPushChannel = LazyKt.lazy(() -> xi.p("SSLocalPush"));

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // goAsync keeps the broadcast pending after onReceive returns until finish is called on
        // this PendingResult, which is passed to the job.
        final PendingResult pendingResult = goAsync();
        e_2.n(AppContext.appScope, null, (scope, c) -> new LocalPushReceiveJob(intent, pendingResult).invoke((kotlin.coroutines.Continuation) c), 3);
    }
}
