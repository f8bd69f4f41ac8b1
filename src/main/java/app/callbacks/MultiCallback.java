package app.callbacks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.Lazy;
import kr.co.sysavan.sscore.Logger2;
import kr.co.sysavan.sspush.SSPush_FCM;
import runtime.Checks;

/**
 * The part of the merged callback class that builds: kind 16, the FCM token fetch's completion.
 * The other kinds stay in left-out/ until their areas need them.
 */
public final class MultiCallback implements OnCompleteListener {

    public final int kind;
    public final Object target;

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onComplete(Task task) {
        Object obj = target;
        switch (this.kind) {
            default: {
                SSPush_FCM sSPush_FCM = (SSPush_FCM) obj;
                Lazy logger = SSPush_FCM.logger;
                Checks.checkNotNullParameter(sSPush_FCM, "this$0");
                Checks.checkNotNullParameter(task, "task");
                // A failed token fetch is only logged, and onTokenReceived runs only on success.
                if (!task.isSuccessful()) {
                    ((Logger2) SSPush_FCM.logger.getValue()).warning("getInstanceId failed", task.getException());
                    return;
                } else {
                    SSPush_FCM.onTokenReceived(sSPush_FCM, (String) task.getResult());
                    return;
                }
            }
        }
    }
}
