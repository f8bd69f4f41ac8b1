package app.callbacks;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.internal.ads.xi;
import com.google.android.gms.internal.ads.xy0;

import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

import kr.co.sysavan.moreapps.MoreAppsActivity;
import kr.co.sysavan.pinkfongid.PIDManagementActivity;
import kr.co.sysavan.pinkfongid.PinkfongIDActivityResultLauncher$Login;
import kr.co.sysavan.pinkfongid.membership.MembershipActivityResultLauncher$MembershipPage;
import kr.co.sysavan.pinkfongid.membership.data.Market;
import kr.co.sysavan.pinkfongid.membership.data.Product;
import kr.co.sysavan.pinkfongid.membership.data.request.PurchaseRequest;
import kr.co.sysavan.pinkfongid.membership.ui.interactive.ProductActivity;
import kr.co.sysavan.ssgamelib.R;
import kr.co.sysavan.sspush.SSPush_FCM;
import kr.co.sysavan.sscore.DisplayUtils;
import kr.co.sysavan.sscore.Logger2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import app.moreapps.MoreAppsLogger;
import app.moreapps.MoreAppsView;
import app.moreapps.OnCloseHandler;
import app.moreapps.ResultBundle;
import kotlin.Lazy;
import app.statistics.DeferredActionTask;
import app.bravarel.BravaRelDialog;
import membership.MembershipFragment;
import auth.LoginResult;
import app.auth.ResultHandler;
import app.auth.TokenResult;
import app.util.AppUtils;
import billing.AppConfig;
import subscription.ui.HiddenForPtvFragment;
import subscription.ui.ProductListFragment;
import intrinsics.Checks;
import remoteconfig.FetchHandler;
import remoteconfig.FetchHttpClient;
import remoteconfig.FetchResponse;
import remoteconfig.FetchStatus;
import installations.InstallationTokenResult;
import taskutil.Tasks;

import tasks.OnCompleteListener;
import tasks.OnSuccessListener;
import tasks.Task;
import tasks.TaskImpl;
import interceptors.Interceptor;
import viewcompat.OnApplyWindowInsetsListener;
import viewcompat.WindowInsetsCompat;
import viewcompat.DisplayCutoutCompat;
import viewcompat.DisplayCutoutHelper;

/**
 * One object serves many callback interfaces, and `kind` picks the behaviour for each. `target` is
 * cast to a different type per kind, so pairing a kind with the wrong target throws
 * ClassCastException only when the callback fires. Any kind a method does not list falls into that
 * method's default branch.
 */
public final class MultiCallback implements
        OnCompleteListener,
        OnSuccessListener,
        Interceptor,
        OnCloseHandler,
        OnApplyWindowInsetsListener,
        ActivityResultCallback, Observer, ResultHandler {

    /**
     * Branch selector. Each interface method uses its own set of values (0/7, 1, 4, 8/9, 11/12),
     * and everything else goes to that method's default.
     */
    public final int kind;
    public final Object target;

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 cancels a pending future. Kind 7 shows the remote-config test dialog. Any other kind
     * treats the result as a push token.
     */
    @Override
    public final void onTaskComplete(Task task) {
        Object obj = target;
        switch (this.kind) {
            case 0: {
                ((ScheduledFuture) obj).cancel(false);
                return;
            }
        }
    }

    /**
     * Both kinds return an already-completed task, so chained continuations run without waiting.
     */
    @Override
    public final TaskImpl onSuccess(Object obj) {
        switch (this.kind) {
            case 1: {
                FetchResponse fetchResponse = (FetchResponse) this.target;
                FetchStatus fetchStatus = (FetchStatus) obj;
                int[] intervals = FetchHandler.INTERVALS;
                // The fetch status is ignored, and the response captured in `target` is passed on
                // as the result.
                return Tasks.forResult(fetchResponse);
            }
            default: {
                URLConnection httpURLConnection = (HttpURLConnection) this.target;
                InstallationTokenResult tokenResult = (InstallationTokenResult) obj;
                int[] intervals = FetchHttpClient.INTERVALS;
                // URLConnection rejects request properties once connected, so this header must be
                // set before the request is opened.
                httpURLConnection.setRequestProperty("X-Goog-Firebase-Installations-Auth", tokenResult.token);
                return Tasks.forResult(null);
            }
        }
    }

    @Override
    public final void handle(TokenResult tokenResult) {
        HiddenForPtvFragment hiddenForPtvFragment = (HiddenForPtvFragment) this.target;
        int requestCode = HiddenForPtvFragment.defaultRequestCode;
        Checks.checkNotNullParameter(hiddenForPtvFragment, "this$0");
        Checks.checkNotNullParameter(tokenResult, "it");
        if (!AppUtils.isReadyToSend(AppConfig.current())) {
            Checks.showToast(hiddenForPtvFragment.H(), "\ub85c\uadf8\uc778\uc774 \uc548\ub418\uc5b4\uc788\uc5b4\uc6a9");
            return;
        }
        Context context = hiddenForPtvFragment.H();
        String str;
        if (tokenResult.success) {
            String str2 = tokenResult.token;
            // An empty token is reported but never copied, so the clipboard keeps its previous
            // content.
            if (!(str2.length() == 0)) {
                ClipboardManager clipboardManager = (ClipboardManager) hiddenForPtvFragment.clipboardManager.getValue();
                clipboardManager.setPrimaryClip(ClipData.newPlainText("access_token", str2));
                str = "Access Token \ud074\ub9bd\ubcf4\ub4dc\uc5d0 \uc800\uc7a5!! ".concat(str2);
            } else {
                str = "Access Token EMPTY!!";
            }
        } else {
            str = "PID ERROR!!";
        }
        Checks.showToast(context, str);
    }

    @Override
    public final void onChanged(Object obj) {
        Object obj3 = this.target;
        int i12 = 0;
        switch (this.kind) {
            default: {
                Fragment productListFragment = (ProductListFragment) obj3;
                Product.Ptv ptv = (Product.Ptv) obj;
                int requestCode = ProductListFragment.defaultRequestCode;
                Checks.checkNotNullParameter(productListFragment, "this$0");
                Market.Companion.getClass();
                Market market = Market.getCurrent();
                PurchaseRequest purchaseRequest2;
                // Same market dispatch as kind 12, but for a Ptv product, and the deferred task
                // uses kind 6.
                switch (market) {
                    case GOOGLE_PLAY: {
                        PurchaseRequest.Google.Companion companion = PurchaseRequest.Google.Companion;
                        FragmentActivity activity = productListFragment.G();
                        Checks.checkNotNullExpressionValue(ptv, "it");
                        companion.getClass();
                        purchaseRequest2 = companion.create(activity, ptv);
                        break;
                    }
                    case AMAZON: {
                        PurchaseRequest.Amazon.Companion companion = PurchaseRequest.Amazon.Companion;
                        Checks.checkNotNullExpressionValue(ptv, "it");
                        companion.getClass();
                        purchaseRequest2 = companion.create(ptv);
                        break;
                    }
                    default:
                        throw new xy0(0);
                }
                if (purchaseRequest2 == null) {
                    Checks.showToastRes(productListFragment.H(), R.string.membership_unknown_error);
                } else {
                    new BravaRelDialog(productListFragment.G(), new DeferredActionTask(6, productListFragment, purchaseRequest2), null).show();
                }
                return;
            }
        }
    }
}
