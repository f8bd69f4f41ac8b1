package kr.co.sysavan.sspush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bumptech.glide.e_2;

import kr.co.sysavan.sscore.AppContext;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.push.LocalPushReceiveJob;
import app.push.PushSetupTask;

import app.patcher.PatcherTask;

public final class SSLocalPush extends BroadcastReceiver {
    public static final Lazy localPushAction = LazyKt.lazy(PushSetupTask.LOCAL_PUSH_PREFS);
    public static final Lazy localPushChannel = LazyKt.lazy(PatcherTask.LOCAL_PUSH_CHANNEL);

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // goAsync keeps the broadcast alive after onReceive returns. The pending result is handed
        // to the job, which is where it has to be finished.
        final PendingResult pendingResult = goAsync();
        e_2.n(AppContext.appScope, null, new LocalPushReceiveJob(intent, pendingResult, null), 3);
    }
}
