/*
 * Bridges the game's native membership calls to account, purchase and owned-item operations on the
 * Android side. Static entry points start the work, mostly as coroutines on mainScope or on the
 * MembershipRepository in AppConfig.helper. Results travel back through sendMembershipResult or
 * sendOwnedItems, which queue them on SharedGLQueue tagged with a RequestType ordinal, and the
 * purchase and restore callbacks report through the same senders. ProgressDlg overlays a progress
 * view while a sync runs, registerMembershipProxyLaunchers fills the static launcher references
 * from the host activity, and AppConfig.helper must be set before any purchase or owned-item call
 * or those calls throw.
 */
package kr.co.sysavan.cocos2dx.common;

import android.app.Activity;
import android.net.Uri;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultRegistry;
import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.bumptech.glide.CoroutineBuilders;
import com.bumptech.glide.CoroutineUtils;

import app.launch.ImagePopupFragment;

import billing.AppConfig;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import kr.co.sysavan.pinkfongid.PinkfongIDActivityResultLauncher$Login;
import kr.co.sysavan.pinkfongid.PinkfongIDActivityResultLauncher$ShowProfile;
import kr.co.sysavan.pinkfongid.membership.MembershipActivityResultLauncher$MembershipPage;
import kr.co.sysavan.pinkfongid.membership.data.Market;
import kr.co.sysavan.pinkfongid.membership.data.OwnedItemKt;
import kr.co.sysavan.pinkfongid.membership.data.Result;
import kr.co.sysavan.pinkfongid.membership.data.param.PurchaseParams;
import kr.co.sysavan.pinkfongid.membership.data.param.SyncParams;
import kr.co.sysavan.sscore.ActivityTracker;
import kr.co.sysavan.ssgamelib.SharedGLQueue;

import app.nativebridge.LaunchLoginTask;
import app.nativebridge.LogoutTask;
import app.nativebridge.MoreAppsTaskKt;
import app.nativebridge.OpenMembershipPageTask;
import app.nativebridge.ShowProfileTask;

import org.cocos2dx.lib.Cocos2dxActivity;

import app.auth.CancellableResult;
import app.auth.PidAuthManager;

import kotlin.jvm.internal.Intrinsics;

import membership.MembershipRepository;
import membership.PurchaseResultContinuationKt;
import membership.SyncContinuationKt;
import kotlin.coroutines.Continuation;

public final class MembershipProxy {
    private static final String PrivacyKoURL = "https://www.publisher.example/ko/privacy/";
    private static final String PrivacyEnURL = "https://www.publisher.example/en/privacy/";
    private static final String ServiceURL1 = "https://link.cleve.re/9403/";
    private static final String ServiceURL2 = "https://link.cleve.re/9401/";
    private static final String ServiceURL3 = "https://link.cleve.re/9397/";
    private static final String OpenSourceLicenseURL = "https://fs.publisher.example/notices/publisher.example_cocosopensourcelicenses_android_googlemarket";
    private static final String TermsAndConditionsURL = "https://pid.brand.example/terms?type=terms-and-conditions";

    public static final MembershipProxy INSTANCE = new MembershipProxy();
    /**
     * Shared by the account tasks (sign-in and sign-up, sign-out, profile, membership page, more
     * apps); purchase and sync launch on the repository helper instead.
     */
    public static final CoroutineScope mainScope = CoroutineUtils.createScope();

    private MembershipProxy() {
    }

    /**
     * Ordinals are the request codes sent to native code, so reordering or inserting constants
     * changes what the game receives: CHECK_AUTHORIZED goes out as 1 and GET_OWNED as 10.
     */
    public enum RequestType {
        UNKNOWN,
        CHECK_AUTHORIZED,
        SIGN_UP,
        SIGN_IN,
        SIGN_OUT,
        MY_INFO,
        PURCHASE_INAPP,
        PURCHASE_SUBSCRIPTION,
        RESTORE,
        SYNC_OWNED,
        GET_OWNED;
    }

    /**
     * Held weakly, so these statics do not keep a launcher alive; each starts empty and is
     * replaced on every registerMembershipProxyLaunchers call.
     */
    public static WeakReference<PinkfongIDActivityResultLauncher$Login> pidLoginLauncher = new WeakReference<>(null);
    public static WeakReference<PinkfongIDActivityResultLauncher$ShowProfile> pidShowProfileLauncher = new WeakReference<>(null);
    public static WeakReference<MembershipActivityResultLauncher$MembershipPage> membershipPageLauncher = new WeakReference<>(null);

    private static void openWebPage(String url) {
        // A null URL is ignored; otherwise the parsed Uri is handed to a shared helper for
        // opening.
        if (url != null) {
            Uri uri = Uri.parse(url);
            com.bumptech.glide.d_2.x(uri, null, false, 7);
        }
    }

    /**
     * Reports CHECK_AUTHORIZED after an authentication flow, sending the current state token as it
     * is along with the result's success flag; ensureInitialized is called before each
     * PidAuthManager read.
     */
    public void authenticationResult(CancellableResult result) {
        AppConfig.ensureInitialized();
        final boolean isSignedIn = PidAuthManager.hasRefreshToken();
        AppConfig.ensureInitialized();
        String stateToken = PidAuthManager.stateToken;
        sendMembershipResult(RequestType.CHECK_AUTHORIZED.ordinal(), stateToken, result.success);
    }

    /**
     * The state token is sent only when a refresh token exists, and an empty string otherwise;
     * success is always true.
     */
    public static void checkAuthorized() {
        AppConfig.ensureInitialized();
        final boolean isSignedIn = PidAuthManager.hasRefreshToken();
        AppConfig.ensureInitialized();
        String stateToken = PidAuthManager.stateToken;
        INSTANCE.sendMembershipResult(RequestType.CHECK_AUTHORIZED.ordinal(), isSignedIn ? stateToken : "", true );
    }

    /**
     * Reads owned items from the repository's local store at once, converts them to product ids
     * and reports them as a successful GET_OWNED; an unset helper throws instead.
     */
    private static void getOwnedItems() {
        Result.Companion companion = Result.Companion;
        MembershipRepository helper = AppConfig.helper;
        if (helper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("helper");
            throw null;
        }
        Result success = Result.Companion.success(OwnedItemKt.toProductIds(helper.ownedItemStore.getItems()));
        INSTANCE.handleOwnedItem(RequestType.GET_OWNED, success);
    }

    public static void signUp() {
        // Sign-up and sign-in share one login task and differ only in the flag passed to it.
        INSTANCE._signInOrUp(true);
    }

    public static void signIn() {
        INSTANCE._signInOrUp(false );
    }

    public static void signOut() {
        // Like myInfo and membershipPage, this returns at once; the work happens in the launched
        // task.
        CoroutineBuilders.launch(mainScope, null, new LogoutTask(null), 3);
    }

    public static void myInfo() {
        CoroutineBuilders.launch(mainScope, null, new ShowProfileTask(null), 3);
    }

    public static void membershipPage() {
        CoroutineBuilders.launch(mainScope, null, new OpenMembershipPageTask(null), 3);
    }

    private static void moreApps() {
        CoroutineBuilders.launch(mainScope, null, (s, c) -> MoreAppsTaskKt.moreAppsTask((Continuation) c), 3);
    }

    public static void openSourceLicense() {
        openWebPage(OpenSourceLicenseURL);
    }

    public static void termsAndConditions() {
        openWebPage(TermsAndConditionsURL);
    }

    public static void privacyKo() {
        openWebPage(PrivacyKoURL);
    }

    public static void privacyEn() {
        openWebPage(PrivacyEnURL);
    }

    public static void openServiceAgree1() {
        openWebPage(ServiceURL1);
    }

    public static void openServiceAgree2() {
        openWebPage(ServiceURL2);
    }

    public static void openServiceAgree3() {
        openWebPage(ServiceURL3);
    }

    public enum ItemType {
        NONCONSUMABLE,
        CONSUMABLE,
        SUBSCRIPTION
    }

    public static void purchase(int itemTypeIndex, String productId) {

        final ItemType itemType;
        // Maps the native index onto ItemType: 0 is NONCONSUMABLE, 1 is CONSUMABLE, and any other
        // value, such as 2 or -1, falls through to SUBSCRIPTION.
        if (itemTypeIndex == ItemType.NONCONSUMABLE.ordinal()) {
            itemType = ItemType.NONCONSUMABLE;
        } else if (itemTypeIndex == ItemType.CONSUMABLE.ordinal()) {
            itemType = ItemType.CONSUMABLE;
        } else {
            itemType = ItemType.SUBSCRIPTION;
        }

        Activity activity = ActivityTracker.getCurrentActivity();

        // With no activity in front, the purchase is dropped, the handler never runs and the game
        // gets no result.
        if (activity != null) {
            // The handler keeps the item type so it can report PURCHASE_INAPP or
            // PURCHASE_SUBSCRIPTION when the store answers.
            PurchaseResultHandler callback = new PurchaseResultHandler(itemType);
            Market market = Market.getCurrent();
            final PurchaseParams purchaseParams;
            switch (market) {
                case GOOGLE_PLAY:
                    switch (itemType) {
                        // On GOOGLE_PLAY, consumable items use the same non-consume parameters as
                        // non-consumables; only subscriptions get Subs parameters.
                        case NONCONSUMABLE:
                        case CONSUMABLE:
                            final PurchaseParams.Google.NonConsume.Builder nonconsumeBuilder = new PurchaseParams.Google.NonConsume.Builder(activity);
                            nonconsumeBuilder.setProduct(productId);
                            nonconsumeBuilder.setCallback(callback);
                            purchaseParams = new PurchaseParams.Google.NonConsume(nonconsumeBuilder);
                            break;
                        case SUBSCRIPTION:
                        default:
                            final PurchaseParams.Google.Subs.Builder subsBuilder = new PurchaseParams.Google.Subs.Builder(activity);
                            subsBuilder.setProduct(productId);
                            subsBuilder.setCallback(callback);
                            purchaseParams = new PurchaseParams.Google.Subs(subsBuilder);
                            break;
                    }
                    break;
                case AMAZON:
                    // AMAZON takes the product id and callback directly, with no activity and no
                    // item-type distinction.
                    purchaseParams = new PurchaseParams.Amazon(productId, callback);
                    break;
                default:
                    // Any other market aborts with an exception before the helper is checked.
                    throw new IllegalStateException("Market not found when initialize membership remote");
            }
            MembershipRepository helper = AppConfig.helper;
            if (helper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("helper");
                throw null;
            }
            // Launched in the repository helper's scope, so the purchase continues after this call
            // returns and reports only through the handler.
            CoroutineBuilders.launch(helper, null, (s, c) -> PurchaseResultContinuationKt.purchaseResult(helper, purchaseParams, (Continuation) c), 3);
        }
    }

    /**
     * Syncs owned items and reports the outcome as RESTORE through RestoreResultHandler; the steps
     * match syncOwnedItems, and only the callback differs.
     */
    private static void restore(boolean showProgress) {

        final Activity activity = Cocos2dxActivity.getActivity();

        // Without a current Cocos2d-x activity no dialog is made, and the callback receives null
        // so it skips dismissing.
        ProgressDlg dlg = null;
        if (activity != null) {
            dlg = new ProgressDlg(activity);
        }

        RestoreResultHandler callback = new RestoreResultHandler(showProgress, dlg);

        SyncParams.Builder builder = new SyncParams.Builder();
        builder.setCallback(callback);
        SyncParams syncParams = new SyncParams(builder);

        // Show is requested before the sync is launched, and only when progress is asked for and
        // an activity exists; the callback gets the same two facts and dismisses only in that
        // case.
        if (showProgress && dlg != null) {
            dlg.show();
        }
        MembershipRepository helper = AppConfig.helper;
        if (helper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("helper");
            throw null;
        }
        CoroutineBuilders.launch(helper, null, (s, c) -> SyncContinuationKt.sync(helper, syncParams, (Continuation) c), 3);
    }

    /**
     * Same flow as restore, but the sync result goes to MembershipSyncCallback, which receives the
     * same showProgress flag and dialog.
     */
    public static void syncOwnedItems(boolean showProgress) {

        Activity activity = Cocos2dxActivity.getActivity();

        ProgressDlg dlg = null;
        if (activity != null) {
            dlg = new ProgressDlg(activity);
        }
        MembershipSyncCallback callback = new MembershipSyncCallback(showProgress, dlg);

        SyncParams.Builder builder = new SyncParams.Builder();
        builder.setCallback(callback);
        SyncParams syncParams = new SyncParams(builder);

        if (showProgress && dlg != null) {
            dlg.show();
        }
        MembershipRepository helper = AppConfig.helper;
        if (helper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("helper");
            throw null;
        }
        CoroutineBuilders.launch(helper, null, (s, c) -> SyncContinuationKt.sync(helper, syncParams, (Continuation) c), 3);
    }

    /**
     * Declared native, so these are bound through JNI to the game's native library.
     */
    private final native void nativeSetServiceAvailable(boolean available);

    public final native void nativeSendMembershipResult(int requestType, String status, boolean success);

    public final native void nativeSendOwnedItems(int requestType, ArrayList<String> items, boolean success);

    /**
     * Progress overlay tied to one activity. show and dismiss both launch on the dialog's own
     * scope, and relLayout holds the overlay view that dismiss detaches, so it must be assigned
     * before dismiss runs.
     */
    public static final class ProgressDlg {
        final Activity activity;
        RelativeLayout relLayout;
        private final CoroutineScope mainScope;

        public ProgressDlg() {
            this(null, 1, null);
        }

        public ProgressDlg(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            this.activity = activity;
            mainScope = CoroutineUtils.createScope();
        }

        public ProgressDlg(Activity activity, int mask, DefaultConstructorMarker marker) {
            // The no-argument constructor passes mask 1, so the set bit selects the current
            // foreground activity in place of the null argument.
            this((mask & 1) != 0 ? requireCurrentActivity() : activity);
        }

        // Default for the no-argument constructor: the activity currently in front.
        private static Activity requireCurrentActivity() {
            Activity activity = ActivityTracker.getCurrentActivity();
            // Throws when no activity is current, so the no-argument constructor works only while
            // an activity is in front.
            Intrinsics.checkNotNull(activity);
            return activity;
        }

        public final Job show() {
            return CoroutineBuilders.launch(mainScope, null, (s, c) -> ShowProgressCoroutineKt.show(this, (Continuation) c), 3);
        }

        public final Job dismiss() {
            return CoroutineBuilders.launch(mainScope, null, new DialogDismissJob(this, null), 3);
        }


    }

    /**
     * The flag tells LaunchLoginTask whether to take the sign-up path; signUp passes true and
     * signIn passes false.
     */
    private void _signInOrUp(boolean isSignUp ) {
        CoroutineBuilders.launch(mainScope, null, new LaunchLoginTask(isSignUp, null), 3);
    }

    void handleOwnedItem(RequestType requestType, Result<? extends List<String>> result) {

        // Success copies the product id list into a new ArrayList and reports true; Error reports
        // an empty list and false; any other Result subtype sends nothing.
        if (result instanceof Result.Success) {
            sendOwnedItems(requestType.ordinal(), new ArrayList<>((Collection) ((Result.Success) result).getData()), true);
        } else if (result instanceof Result.Error) {
            sendOwnedItems(requestType.ordinal(), new ArrayList<>(), false);
        }
    }

    /**
     * Results are queued on SharedGLQueue as ImagePopupFragment items instead of going straight to
     * the native methods; the two senders differ in payload and in the last argument, 1 here and 2
     * in sendOwnedItems.
     */
    private void sendMembershipResult(int result, String status, boolean success) {
        SharedGLQueue.INSTANCE.enqueue(new ImagePopupFragment(result, status, success, 1));
    }

    void sendOwnedItems(int result, ArrayList<String> items, boolean success) {
        SharedGLQueue.INSTANCE.enqueue(new ImagePopupFragment(result, items, success, 2));
    }

    /**
     * Each of the three launchers is built on the activity's ActivityResultRegistry. The two
     * account launchers register themselves against the activity, while the membership-page
     * launcher is attached as a lifecycle observer.
     */
    public void registerMembershipProxyLaunchers(AppCompatActivity activity) {

        Intrinsics.checkNotNullParameter(activity, "activity");

        {
            ActivityResultRegistry registry = activity.getActivityResultRegistry();
            Intrinsics.checkNotNullExpressionValue(registry, "this.activityResultRegistry");
            PinkfongIDActivityResultLauncher$Login launcher = new PinkfongIDActivityResultLauncher$Login(registry);
            launcher.register(activity);
            // Calling this again, for example with a recreated activity, replaces the previous
            // reference rather than adding a second one.
            pidLoginLauncher = new WeakReference<>(launcher);
        }

        {
            ActivityResultRegistry registry = activity.getActivityResultRegistry();
            Intrinsics.checkNotNullExpressionValue(registry, "this.activityResultRegistry");
            PinkfongIDActivityResultLauncher$ShowProfile launcher = new PinkfongIDActivityResultLauncher$ShowProfile(registry);
            launcher.register(activity);
            pidShowProfileLauncher = new WeakReference<>(launcher);
        }

        {
            ActivityResultRegistry registry = activity.getActivityResultRegistry();
            Intrinsics.checkNotNullExpressionValue(registry, "this.activityResultRegistry");
            MembershipActivityResultLauncher$MembershipPage launcher = new MembershipActivityResultLauncher$MembershipPage(registry);
            activity.getLifecycle().addObserver(launcher);
            membershipPageLauncher = new WeakReference<>(launcher);
        }
    }
}
