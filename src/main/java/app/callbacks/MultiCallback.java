package app.callbacks;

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

    public final int kind;
    public final Object target;

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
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
        }
    }
}
