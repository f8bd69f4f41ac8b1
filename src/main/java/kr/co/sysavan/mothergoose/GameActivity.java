/*
 * Hosts the Cocos2d-x game in landscape and loads the native game library when the class is
 * initialized. It connects messages from the game client to interstitial ads and remote
 * configuration. On creation it builds an InterstitialManager, registers test device ids and
 * child-directed treatment with the Mobile Ads SDK, initializes the SDK, and hands a remote-config
 * initialization job to a helper along with this activity's lifecycle scope. Client messages then
 * show or preload interstitials, or launch fetch and ad-state jobs the same way. Deep links whose
 * action parameter is purchaseopen are forwarded to the client. Firebase Remote Config is obtained
 * lazily on first use.
 */
package kr.co.sysavan.mothergoose;

import actions.PairCallback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.LifecycleCoroutineScope;

import ads.AdResultCallback;
import app.ads.AdStateJob;
import app.ads.FetchRemoteConfigJob;
import app.ads.FullScreenAdCallback;
import app.ads.InitRemoteConfigJob;
import app.ads.InterstitialManager;
import app.ads.InterstitialResult;

import com.bumptech.glide.d_2;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.internal.ads.xi;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kr.co.sysavan.cocos2dx.common.HostClientProxy;
import kr.co.sysavan.cocos2dx.common.SSGameLibActivity;
import kr.co.sysavan.sscore.Logger2;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;

import x8.s_2;

import kotlin.jvm.functions.Function2;

public final class GameActivity extends SSGameLibActivity {

    public static final Logger2 logger;

    public final MutableStateFlow<Boolean> flow;

    /**
     * This is null until onCreate assigns it, and both ad message cases check for null before
     * using it.
     */
    public InterstitialManager admobHelper;

    /**
     * Resolves FirebaseRemoteConfig.getInstance() on the first getValue and reuses that result
     * afterwards.
     */
    public final Lazy lazySettings;

    /**
     * Holds two defaults, both stored as strings. free_item_ids is a comma-separated list, and its
     * spaces are kept exactly as given.
     */
    public final Map<String, Object> params;

    static {
        Logger2.Companion companion = Logger2.Companion;
        logger = xi.q(setup -> Unit.INSTANCE);
        // The native library is loaded once, when the class is first initialized, before any
        // instance can call into it.
        System.loadLibrary("cocos2dcpp");
    }

    public GameActivity() {
        super(false, 0L, 3, null);
        this.lazySettings = LazyKt.lazy(FirebaseRemoteConfig::getInstance);
        this.params = MapsKt.mapOf(new Pair("ad_show_condition_for_click_count", "2"),
                new Pair("free_item_ids", "1,21, 6,26, 11,31, 16,36"));
        Object initialValue = Boolean.FALSE;
        this.flow = (MutableStateFlow) StateFlowKt.MutableStateFlow(initialValue);
    }

    public static final FirebaseRemoteConfig access$getSettings(GameActivity activity) {
        // The first call here creates the Remote Config instance, and later calls return that same
        // instance.
        return (FirebaseRemoteConfig) activity.lazySettings.getValue();
    }

    public final FirebaseRemoteConfig getSettings() {
        return access$getSettings(this);
    }

    @Override
    public final Cocos2dxActivity.DesignedOrientation getDesignedOrientation() {
        return Cocos2dxActivity.DesignedOrientation.Landscape;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InterstitialManager manager = new InterstitialManager(this);
        // The five hard-coded ids are added to the manager's set before it is stored, so the
        // isEmpty check below sees them.
        manager.testDeviceIds.addAll((Collection) s_2.F(new String[]{"0611AFFEB15B98F05526B4CC14D7DD53",
                "E0D08E68FC6E82D45AAAEE2F054ECDCB", "748133A6C3568DE56A703D0C4F6284F2",
                "16B3748740B46B8628E63A07AD1AF4B2", "E8F3D88B3EA252357BE983FFFADD7740"}));
        this.admobHelper = manager;
        // Rebuild the Mobile Ads request configuration with the test device ids.
        RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();
        // The value 1 marks ad requests for child-directed treatment.
        builder.setTagForChildDirectedTreatment(1);
        if (!manager.testDeviceIds.isEmpty()) {
            List list = CollectionsKt.toList(manager.testDeviceIds);
            builder.setTestDeviceIds(list);
        }
        // Setting the configuration ahead of initialize means the SDK starts with the
        // child-directed tag and the test ids already applied.
        MobileAds.setRequestConfiguration(builder.build());
        MobileAds.initialize(manager.activity);
        com.bumptech.glide.e_2.n(com.bumptech.glide.e_2.i(this), null, (scope, c) -> new InitRemoteConfigJob(this).run((Continuation) c), 3);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        s_2.q(intent, "intent");
        super.onNewIntent(intent);
        String action;
        boolean isPurchase;
        try {
            Uri data = intent.getData();
            if (data != null) {
                // A missing action parameter yields null.
                action = data.getQueryParameter("action");
            } else {
                action = null;
            }
            // The comparison ignores case, so PurchaseOpen or PURCHASEOPEN also match. Any other
            // action, or an intent without data, does nothing.
            if (action != null && StringsKt.equals(action, "purchaseopen", true)) {
                isPurchase = true;
            } else {
                isPurchase = false;
            }
            if (isPurchase) {
                HostClientProxy.sendMessageToClient("action", "purchaseopen");
                return;
            }
            return;
        } catch (Throwable throwable) {
            // Any Throwable raised while reading the URI or sending the message is passed to d_2.k
            // instead of propagating out of onNewIntent.
            d_2.k(throwable);
        }
    }

    @Override
    public final JSONObject getEnvJson() {
        return super.getEnvJson();
    }

    @Override
    public final void onMessageFromClient(String key, String data) {
        s_2.q(key, "key");
        // The superclass sees every message first. Only four keys get extra handling here, and any
        // other key returns.
        super.onMessageFromClient(key, data);
        LifecycleCoroutineScope scope;
        Function2 job;
        switch (key) {
            case "showInterstitial":
                {
                    InterstitialManager manager = this.admobHelper;
                    if (manager == null) {
                        s_2.X("admobHelper");
                        throw null;
                    }
                    AdResultCallback callback = new AdResultCallback(this, 2);
                    InterstitialAd ad = manager.interstitialAd;
                    InterstitialResult result;
                    // There are three outcomes here. A loaded ad that is not already showing is
                    // shown. A loaded ad while another is showing reports FailAlreadyShowing. With
                    // no loaded ad, a preload starts unless one is already loading, and
                    // FailNotPreloaded is reported at once.
                    if (ad != null) {
                        if (!manager.isShowing) {
                            // Clearing the stored ad and setting isShowing before show means a
                            // second showInterstitial during display gets FailAlreadyShowing. It
                            // also means this ad is not shown again through this path.
                            manager.interstitialAd = null;
                            manager.isShowing = true;
                            FullScreenAdCallback contentCallback =
                                    new FullScreenAdCallback(new PairCallback(5, manager, callback));
                            ad.setFullScreenContentCallback(contentCallback);
                            ad.show(manager.activity);
                            // Returning here skips callback.c for now. The FullScreenAdCallback,
                            // which wraps the manager and the callback, receives the later
                            // full-screen events.
                            return;
                        }
                        result = InterstitialResult.FailAlreadyShowing;
                    } else {
                        if (!manager.isLoading) {
                            manager.preload();
                        }
                        result = InterstitialResult.FailNotPreloaded;
                    }
                    callback.c(result);
                    return;
                }
            case "fetchRemoteConfig":
                scope = com.bumptech.glide.e_2.i(this);
                job = (s, c) -> new FetchRemoteConfigJob(this).run((Continuation) c);
                break;
            case "_moreapps_entered":
                scope = com.bumptech.glide.e_2.i(this);
                job = (s, c) -> new AdStateJob(this).run((Continuation) c);
                break;
            case "preloadInterstitial":
                {
                    InterstitialManager manager = this.admobHelper;
                    if (manager == null) {
                        s_2.X("admobHelper");
                        throw null;
                    }
                    // Unlike the not-loaded path of showInterstitial, preload is called here even
                    // while a load is already in progress.
                    manager.preload();
                    return;
                }
            default:
                return;
        }
        // Both job cases reach this shared call with the scope and job chosen in the switch.
        com.bumptech.glide.e_2.n(scope, null, job, 3);
    }
}
