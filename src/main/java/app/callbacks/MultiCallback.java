package app.callbacks;

<<<<<<< HEAD
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import kotlin.Lazy;
import kr.co.sysavan.pinkfongid.membership.MembershipActivityResultLauncher$MembershipPage;
import kr.co.sysavan.pinkfongid.membership.ui.interactive.ProductActivity;
import kr.co.sysavan.sscore.Logger2;
import kr.co.sysavan.sspush.SSPush_FCM;
import runtime.Checks;

/**
 * The part of the merged callback class that builds: kind 16, the FCM token fetch's completion;
 * kind 10, the membership page's result; kind 11, the membership page's progress.
 * The other kinds stay in left-out/ until their areas need them.
 */
public final class MultiCallback implements OnCompleteListener, ActivityResultCallback, Observer {
=======
import com.google.android.gms.internal.ads.xi;

import kr.co.sysavan.pinkfongid.PIDManagementActivity;
import kr.co.sysavan.pinkfongid.PinkfongIDActivityResultLauncher$Login;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.auth.CancellableResult;
import runtime.Checks;

/**
 * The part of the merged callback class that builds: kinds 8 and 9, the PID login's activity
 * results. The other kinds stay in left-out/ until their areas need them.
 */
public final class MultiCallback implements ActivityResultCallback {
>>>>>>> login

    public final int kind;
    public final Object target;

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
<<<<<<< HEAD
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

    @Override
    public final void onActivityResult(Object obj) {
        Object obj2 = this.target;
        switch (this.kind) {
            default: {
                MembershipActivityResultLauncher$MembershipPage membershipActivityResultLauncher$MembershipPage = (MembershipActivityResultLauncher$MembershipPage) obj2;
                ActivityResult activityResult3 = (ActivityResult) obj;
                Checks.checkNotNullParameter(membershipActivityResultLauncher$MembershipPage, "this$0");
                // The result is ignored, and the dispatcher fires whatever the page returned.
                membershipActivityResultLauncher$MembershipPage.dispatcher.invoke();
                return;
            }
        }
    }

    @Override
    public final void onChanged(Object obj) {
        Object obj3 = this.target;
        int i12 = 0;
        switch (this.kind) {
            // Maps the loading flag to visibility: TRUE gives VISIBLE (0), FALSE gives GONE (8),
            // and null throws.
            default: {
                ProductActivity productActivity = (ProductActivity) obj3;
                Boolean bool = (Boolean) obj;
                int initialState = ProductActivity.INITIAL_STATE;
                Checks.checkNotNullParameter(productActivity, "this$0");
                View view = productActivity.progressBar;
                if (view != null) {
                    if (util.Checks.areEqual(bool, Boolean.TRUE)) {
                        i12 = 0;
                    } else if (util.Checks.areEqual(bool, Boolean.FALSE)) {
                        i12 = 8;
                    } else {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                    view.setVisibility(i12);
                    return;
                }
                // Reaching here means progressBar was never assigned, and the call throws before
                // the `throw null` runs.
                util.Checks.throwUninitializedPropertyAccessException("progressBar");
                throw null;
            }
=======
    public final void onActivityResult(Object obj) {
        Object obj2 = this.target;
        switch (this.kind) {
            case 8: {
                PIDManagementActivity pIDManagementActivity = (PIDManagementActivity) obj2;
                ActivityResult activityResult = (ActivityResult) obj;
                int resultCode = PIDManagementActivity.DEFAULT_RESULT_CODE;
                Checks.checkNotNullParameter(pIDManagementActivity, "this$0");
                // Any nonzero F counts as success.
                boolean succeeded = activityResult.getResultCode() != 0;
                pIDManagementActivity.handleAuthResponse(activityResult.getData(), succeeded);
                return;
            }
            case 9: {
                PinkfongIDActivityResultLauncher$Login pinkfongIDActivityResultLauncher$Login = (PinkfongIDActivityResultLauncher$Login) obj2;
                ActivityResult activityResult2 = (ActivityResult) obj;
                Checks.checkNotNullParameter(pinkfongIDActivityResultLauncher$Login, "this$0");
                int resultCode = activityResult2.getResultCode();
                CancellableResult loginResult = xi.o(activityResult2.getData(), resultCode);
                pinkfongIDActivityResultLauncher$Login.callback.invoke(loginResult);
                return;
            }
            default:
                return;
>>>>>>> login
        }
    }
}
