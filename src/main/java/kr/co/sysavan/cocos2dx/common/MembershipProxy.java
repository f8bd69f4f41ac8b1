package kr.co.sysavan.cocos2dx.common;

import android.app.Activity;
import android.net.Uri;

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
import kr.co.sysavan.sscore.ActivityTracker;
import kr.co.sysavan.ssgamelib.SharedGLQueue;

import app.nativebridge.LaunchLoginTask;
import app.nativebridge.ShowProfileTask;

import org.cocos2dx.lib.Cocos2dxActivity;

import app.auth.CancellableResult;
import app.auth.PidAuthManager;

import x8.Intrinsics;


/**
 * Static bridge between the game engine's native side and the membership and login flows. Requests
 * go out as coroutines; results come back through sendMembershipResult and sendOwnedItems.
 */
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
     * One scope shared by sign-in, sign-out, profile, membership-page and more-apps tasks.
     */
    public static final CoroutineScope mainScope = CoroutineUtils.createScope();

    private MembershipProxy() {
    }

    /**
     * Ordinals are the integers passed to the native side (UNKNOWN = 0 ... GET_OWNED = 10).
     * Reordering or inserting entries changes what native code receives.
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
     * Held weakly so these statics do not keep a finished activity's launchers alive. Each call to
     * registerMembershipProxyLaunchers replaces them.
     */
    public static WeakReference<PinkfongIDActivityResultLauncher$Login> pidLoginLauncher = new WeakReference<>(null);
    public static WeakReference<PinkfongIDActivityResultLauncher$ShowProfile> pidShowProfileLauncher = new WeakReference<>(null);

    /**
     * A null url is ignored.
     */
    private static void openWebPage(String url) {
        if (url != null) {
            Uri uri = Uri.parse(url);
            com.bumptech.glide.d_2.x(uri, null, false, 7);
        }
    }

    public void authenticationResult(CancellableResult result) {
        AppConfig.ensureInitialized();
        final boolean isSignedIn = PidAuthManager.hasRefreshToken();
        AppConfig.ensureInitialized();
        String stateToken = PidAuthManager.stateToken;
        // Reports result.success as the outcome together with the current state token.
        sendMembershipResult(RequestType.CHECK_AUTHORIZED.ordinal(), stateToken, result.success);
    }

    public static void checkAuthorized() {
        AppConfig.ensureInitialized();
        final boolean isSignedIn = PidAuthManager.hasRefreshToken();
        AppConfig.ensureInitialized();
        String stateToken = PidAuthManager.stateToken;
        // Always reports success. The state token is sent only when a refresh token exists;
        // otherwise the status is "".
        INSTANCE.sendMembershipResult(RequestType.CHECK_AUTHORIZED.ordinal(), isSignedIn ? stateToken : "", true );
    }


    public static void signUp() {
        INSTANCE._signInOrUp(true);
    }

    public static void signIn() {
        INSTANCE._signInOrUp(false );
    }


    public static void myInfo() {
        CoroutineBuilders.launch(mainScope, null, new ShowProfileTask(null), 3);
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




    public static void syncOwnedItems(boolean showProgress) {
        // Seam: the owned-items sync of the membership data (left-out/ part of this file) joins here.
    }

    private final native void nativeSetServiceAvailable(boolean available);

    public final native void nativeSendMembershipResult(int requestType, String status, boolean success);

    public final native void nativeSendOwnedItems(int requestType, ArrayList<String> items, boolean success);


    private void _signInOrUp(boolean isSignUp ) {
        CoroutineBuilders.launch(mainScope, null, new LaunchLoginTask(isSignUp, null), 3);
    }


    /**
     * Results go through SharedGLQueue instead of calling the native methods directly. The same
     * ImagePopupFragment type carries both kinds of message: the final argument is 1 here and 2 in
     * sendOwnedItems.
     */
    private void sendMembershipResult(int result, String status, boolean success) {
        SharedGLQueue.INSTANCE.enqueue(new ImagePopupFragment(result, status, success, 1));
    }

    void sendOwnedItems(int result, ArrayList<String> items, boolean success) {
        SharedGLQueue.INSTANCE.enqueue(new ImagePopupFragment(result, items, success, 2));
    }

    /**
     * Called from SSGameLibActivity.initLibs during onCreate. Registers all three launchers
     * against this activity's result registry and replaces the static weak references.
     */
    public void registerMembershipProxyLaunchers(AppCompatActivity activity) {

        Intrinsics.checkParam(activity, "activity");

        {
            ActivityResultRegistry registry = activity.getActivityResultRegistry();
            Intrinsics.checkExpression(registry, "this.activityResultRegistry");
            PinkfongIDActivityResultLauncher$Login launcher = new PinkfongIDActivityResultLauncher$Login(registry);
            launcher.register(activity);
            pidLoginLauncher = new WeakReference<>(launcher);
        }

        {
            ActivityResultRegistry registry = activity.getActivityResultRegistry();
            Intrinsics.checkExpression(registry, "this.activityResultRegistry");
            PinkfongIDActivityResultLauncher$ShowProfile launcher = new PinkfongIDActivityResultLauncher$ShowProfile(registry);
            launcher.register(activity);
            pidShowProfileLauncher = new WeakReference<>(launcher);
        }

    }
}
