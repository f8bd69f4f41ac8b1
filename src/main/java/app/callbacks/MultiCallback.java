package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.internal.ads.xi;
import android.widget.TextView;
import java.util.HashMap;
import java.util.HashSet;
import kr.co.sysavan.mothergoose.GameActivity;
import app.ads.ConfigEntryMapper;
import androidx.appcompat.app.AlertDialog;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;
import com.google.firebase.remoteconfig.internal.FirebaseRemoteConfigValueImpl;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.moreapps.MoreAppsLogger;
import app.moreapps.MoreAppsView;
import app.moreapps.OnCloseHandler;
import app.moreapps.ResultBundle;
import kotlin.Lazy;
import kr.co.sysavan.moreapps.MoreAppsActivity;
import kr.co.sysavan.pinkfongid.PIDManagementActivity;
import kr.co.sysavan.pinkfongid.PinkfongIDActivityResultLauncher$Login;
import kr.co.sysavan.pinkfongid.membership.MembershipActivityResultLauncher$MembershipPage;
import kr.co.sysavan.pinkfongid.membership.ui.interactive.ProductActivity;
import kr.co.sysavan.pinkfongid.membership.data.Market;
import kr.co.sysavan.pinkfongid.membership.data.Product;
import kr.co.sysavan.pinkfongid.membership.data.request.PurchaseRequest;
import kr.co.sysavan.ssgamelib.R;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.bravarel.BravaRelDialog;
import app.membership3.MembershipFragment;
import app.statistics.DeferredActionTask;
import androidx.lifecycle.Observer;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import app.auth.CancellableResult;
import kr.co.sysavan.sscore.DisplayUtils;
import kr.co.sysavan.sscore.Logger2;
import kr.co.sysavan.sspush.SSPush_FCM;
import runtime.Checks;

/**
 * The part of the merged callback class that builds: kind 16, the FCM token fetch's completion;
 * kinds 4/5 (more-apps close) and 6 (more-apps toolbar insets); kinds 8 and 9, the PID login's
 * activity results; kind 10, the membership page's result; kind 11, the membership page's progress;
 * kind 12, the membership page's purchase of a product (kids lock first). The other kinds stay in
 * left-out/ until their areas need them.
 */
public final class MultiCallback implements OnCompleteListener, OnCloseHandler, OnApplyWindowInsetsListener, ActivityResultCallback, Observer {

    public final int kind;
    public final Object target;

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Kind 7 shows the remote config test-mode dialog (task: the Firebase installation id); others take an FCM token. */
    @Override
    public final void onComplete(Task task) {
        Object obj = target;
        switch (this.kind) {
            case 7: {
                GameActivity activity = (GameActivity) obj;
                // On failure nothing is shown and the failure is not reported.
                if (task.isSuccessful()) {
                    // Lists every remote config key with its value source in a test dialog.
                    TextView textView = new TextView(activity);
                    ConfigGetParameterHandler settings = GameActivity.access$getSettings(activity).getHandler;
                    settings.getClass();
                    HashSet hashSet = new HashSet();
                    ConfigCacheClient activeCache = settings.activatedConfigsCache;
                    hashSet.addAll(ConfigGetParameterHandler.getKeysFromCache(activeCache));
                    ConfigCacheClient defaultCache = settings.defaultConfigsCache;
                    hashSet.addAll(ConfigGetParameterHandler.getKeysFromCache(defaultCache));
                    // The set merges keys from both caches, so a key present in both appears once.
                    HashMap hashMap = new HashMap();
                    for (String str : (HashSet<String>) hashSet) {
                        String activeValue = ConfigGetParameterHandler.getStringFromCache(activeCache, str);
                        FirebaseRemoteConfigValueImpl remoteConfigValue;
                        // Source codes are 2 for an active value, 1 for a default, and 0 when
                        // neither cache has the key. Only active values notify listeners.
                        if (activeValue != null) {
                            settings.callListeners(ConfigGetParameterHandler.getConfigsFromCache(activeCache), str);
                            remoteConfigValue = new FirebaseRemoteConfigValueImpl(activeValue, 2);
                        } else {
                            String defaultValue = ConfigGetParameterHandler.getStringFromCache(defaultCache, str);
                            if (defaultValue != null) {
                                remoteConfigValue = new FirebaseRemoteConfigValueImpl(defaultValue, 1);
                            } else {
                                ConfigGetParameterHandler.logParameterValueDoesNotExist(str, "FirebaseRemoteConfigValue");
                                // A key in neither cache still gets an entry, with an empty
                                // string, so the dialog lists every key.
                                remoteConfigValue = new FirebaseRemoteConfigValueImpl("", 0);
                            }
                        }
                        hashMap.put(str, remoteConfigValue);
                    }
                    String joined = CollectionsKt.joinToString((Iterable) hashMap.keySet(), "\n", "", "", -1, "...", new ConfigEntryMapper(activity, 0));
                    textView.setText("FirebaseID : " + task.getResult() + "\n" + joined);
                    textView.setTextIsSelectable(true);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("TestMode").setView(textView);
                    // A null listener lets the OK button just dismiss the dialog.
                    builder.setPositiveButton("OK", null);
                    builder.create().show();
                }
                return;
            }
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
    public final void onClose(MoreAppsView moreAppsView, ResultBundle resultBundle) {
        Object obj = this.target;
        switch (this.kind) {
            // Kind 4 detaches the view and then forwards to the wrapped handler, which may be
            // null.
            case 4: {
                OnCloseHandler onCloseHandler = (OnCloseHandler) obj;
                Logger2 logger2 = MoreAppsLogger.logger;
                // Removal happens only when the parent is a ViewGroup, and any other parent type
                // leaves the view attached.
                if (moreAppsView.getParent() != null) {
                    ViewParent parent = moreAppsView.getParent();
                    ViewGroup group;
                    if (parent instanceof ViewGroup) {
                        group = (ViewGroup) parent;
                    } else {
                        group = null;
                    }
                    if (group != null) {
                        group.removeView(moreAppsView);
                    }
                }
                if (onCloseHandler != null) {
                    onCloseHandler.onClose(moreAppsView, resultBundle);
                    return;
                }
                return;
            }
            default: {
                Activity moreAppsActivity = (MoreAppsActivity) obj;
                int flag = MoreAppsActivity.DEFAULT_VALUE;
                Checks.checkNotNullParameter(moreAppsActivity, "this$0");
                // A bundle means RESULT_OK (-1) with its nextAction extra, and null means
                // RESULT_CANCELED (0). The activity finishes in both cases.
                if (resultBundle != null) {
                    Intent intent = new Intent();
                    intent.putExtra("nextAction", resultBundle.bundle);
                    moreAppsActivity.setResult(-1, intent);
                } else {
                    moreAppsActivity.setResult(0);
                }
                moreAppsActivity.finish();
                return;
            }
        }
    }

    /**
     * Only the left padding changes, and the insets are returned unconsumed so other listeners
     * still see them.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        MoreAppsView moreAppsView = (MoreAppsView) this.target;
        int defaultFlag = MoreAppsView.DEFAULT_FLAG;
        Checks.checkNotNullParameter(moreAppsView, "this$0");
        Checks.checkNotNullParameter(view, "v");
        DisplayCutoutCompat cutoutCompat = windowInsetsCompat.getDisplayCutout();
        // Without a cutout the padding is left untouched.
        if (cutoutCompat == null) {
            return windowInsetsCompat;
        }
        Context context = moreAppsView.getContext();
        Checks.checkNotNullExpressionValue(context, "context");
        // Cutouts count as near the top when a rect's top or bottom edge is within 15% of the
        // screen size's second value. For example, 2000 gives a threshold of 300.0.
        double threshold = ((Number) DisplayUtils.getScreenSize(context, false).second).doubleValue() * 0.15;
        DisplayCutoutCompat displayCutout = cutoutCompat;
        List<Rect> boundingRects;
        // Bounding rects exist only on API 28+, and older versions see none, so no top cutout is
        // found.
        if (Build.VERSION.SDK_INT >= 28) {
            boundingRects = displayCutout.getBoundingRects();
        } else {
            boundingRects = Collections.emptyList();
        }
        Checks.checkNotNullExpressionValue(boundingRects, "this.boundingRects");
        ArrayList<Rect> nonEmptyRects = new ArrayList<>();
        for (Rect rect : (Iterable<Rect>) boundingRects) {
            if (!rect.isEmpty()) {
                nonEmptyRects.add(rect);
            }
        }
        Rect topRect = null;
        for (Rect rect : nonEmptyRects) {
            if (rect.top < threshold || rect.bottom < threshold) {
                topRect = rect;
                break;
            }
        }
        // Pad the left edge only when a cutout lies near the top of the screen.
        int left = 0;
        if (topRect != null
                && (Build.VERSION.SDK_INT >= 28 ? displayCutout.getSafeInsetLeft() : 0) > 0
                && Build.VERSION.SDK_INT >= 28) {
            left = displayCutout.getSafeInsetLeft();
        }
        // The left padding is rewritten on every pass, so it goes back to 0 when no qualifying
        // cutout is present.
        view.setPadding(left, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        return windowInsetsCompat;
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
            case 10: {
                MembershipActivityResultLauncher$MembershipPage membershipActivityResultLauncher$MembershipPage = (MembershipActivityResultLauncher$MembershipPage) obj2;
                ActivityResult activityResult3 = (ActivityResult) obj;
                Checks.checkNotNullParameter(membershipActivityResultLauncher$MembershipPage, "this$0");
                // The result is ignored, and the dispatcher fires whatever the page returned.
                membershipActivityResultLauncher$MembershipPage.dispatcher.invoke();
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onChanged(Object obj) {
        Object obj3 = this.target;
        int i12 = 0;
        switch (this.kind) {
            case 12: {
                Fragment membershipFragment = (MembershipFragment) obj3;
                Product.Interactive interactive = (Product.Interactive) obj;
                int requestCode = MembershipFragment.defaultRequestCode;
                Checks.checkNotNullParameter(membershipFragment, "this$0");
                Market.Companion.getClass();
                Market market = Market.getCurrent();
                PurchaseRequest purchaseRequest;
                // Google Play needs the hosting activity to build a request, but Amazon does not.
                // Any other market throws.
                switch (market) {
                    case GOOGLE_PLAY: {
                        PurchaseRequest.Google.Companion companion = PurchaseRequest.Google.Companion;
                        FragmentActivity activity = membershipFragment.requireActivity();
                        Checks.checkNotNullExpressionValue(interactive, "it");
                        companion.getClass();
                        purchaseRequest = companion.create(activity, interactive);
                        break;
                    }
                    case AMAZON: {
                        PurchaseRequest.Amazon.Companion companion = PurchaseRequest.Amazon.Companion;
                        Checks.checkNotNullExpressionValue(interactive, "it");
                        companion.getClass();
                        purchaseRequest = companion.create(interactive);
                        break;
                    }
                    default:
                        throw new kotlin.NoWhenBranchMatchedException();
                }
                // A null request shows a generic error instead of starting a purchase.
                if (purchaseRequest == null) {
                    app.common.CommonUtils.showToastRes(membershipFragment.requireContext(), R.string.membership_unknown_error);
                } else {
                    // The purchase waits behind the kids-lock dialog and runs through the deferred
                    // task only from there.
                    new BravaRelDialog(membershipFragment.requireActivity(), new DeferredActionTask(5, membershipFragment, purchaseRequest), null).show();
                }
                return;
            }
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
        }
    }
}
