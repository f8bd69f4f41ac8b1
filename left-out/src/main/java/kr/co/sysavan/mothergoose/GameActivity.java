package kr.co.sysavan.mothergoose;

import a6.b1_2;
import a6.i0_2;
import a6.i2_2;
import a6.r_2;
import a6.u2_2;

import actions.PairCallback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.activity.result.i_2;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import ads.AdResultCallback;
import app.ads.AdStateJob;
import app.ads.FetchRemoteConfigJob;
import app.ads.FullScreenAdCallback;
import app.ads.InitRemoteConfigJob;
import app.ads.InterstitialManager;
import app.ads.InterstitialResult;

import c6.c0_2;

import com.bumptech.glide.d_2;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.ads.qi;
import com.google.android.gms.internal.ads.xi;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.flow.v_2;

import kr.co.sysavan.cocos2dx.common.HostClientProxy;
import kr.co.sysavan.cocos2dx.common.SSGameLibActivity;
import kr.co.sysavan.sscore.Logger;
import kr.co.sysavan.sscore.LoggerCompanion;

import lambdas.SharedLambdas;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

import app.patcher.PatcherTask;

import app.types.e_2;
import app.types.g_2;

import ra.j_2;

import x8.s_2;

import kotlin.jvm.functions.Function2;

public final class GameActivity extends SSGameLibActivity {

    public static final Logger logger;

    public final v_2 flow;

    public InterstitialManager admobHelper;

    public final g_2 lazySettings;

    public final Map params;

    static {
        LoggerCompanion companion = Logger.Companion;
        logger = xi.q(SharedLambdas.loggerInit);
        // Loaded in the static block so the native library is present before any instance runs
        // native code.
        System.loadLibrary("cocos2dcpp");
    }

    public GameActivity() {
        super(false, 0L, 3, null);
        this.lazySettings = new g_2(PatcherTask.TASK_10);
        // Defaults are stored as strings; free_item_ids is one comma separated list, spaces
        // included.
        this.params = ra.o_2.j0(new e_2("ad_show_condition_for_click_count", "2"),
                new e_2("free_item_ids", "1,21, 6,26, 11,31, 16,36"));
        Object initialValue = Boolean.FALSE;
        // The flow starts at false; a null start value would be swapped for q8.b_2.k_3.
        this.flow = new v_2(initialValue == null ? q8.b_2.k_3 : initialValue);
    }

    public static final da.b_2 access$getSettings(GameActivity activity) {
        return (da.b_2) activity.lazySettings.getValue();
    }

    @Override
    public final Cocos2dxActivity.DesignedOrientation getDesignedOrientation() {
        return Cocos2dxActivity.DesignedOrientation.Landscape;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InterstitialManager manager = new InterstitialManager(this);
        manager.testDeviceIds.addAll((Collection) s_2.F(new String[]{"06391C89AE183792B9A1578505B0CC7E",
                "E0D08E68FC6E82D45AAAEE2F054ECDCB", "748133A6C3568DE56A703D0C4F6284F2",
                "16B3748740B46B8628E63A07AD1AF4B2", "E8F3D88B3EA252357BE983FFFADD7740"}));
        this.admobHelper = manager;
        // Rebuild the Mobile Ads request configuration with the test device ids.
        t5.n_2 current = (t5.n_2) i2_2.d().h;
        current.getClass();
        i_2 builder = new i_2(10);
        builder.i(current.a);
        int underAgeTag = current.b;
        // Only -1, 0 and 1 are accepted; any other value is logged and the builder keeps its own
        // default.
        if (underAgeTag != -1 && underAgeTag != 0 && underAgeTag != 1) {
            c0_2.j("Invalid value passed to setTagForUnderAgeOfConsent: " + underAgeTag);
        } else {
            builder.H = underAgeTag;
        }
        String contentRating = current.c;
        // A null or empty rating is stored as null. Any rating other than G, PG, T or MA is logged
        // and ignored.
        if (contentRating != null && !"".equals(contentRating)) {
            if (!"G".equals(contentRating) && !"PG".equals(contentRating) && !"T".equals(contentRating)
                    && !"MA".equals(contentRating)) {
                c0_2.j("Invalid value passed to setMaxAdContentRating: ".concat(contentRating));
            } else {
                builder.I = contentRating;
            }
        } else {
            contentRating = null;
            builder.I = contentRating;
        }
        List deviceIds = current.d;
        ((List) builder.J).clear();
        if (deviceIds != null) {
            ((List) builder.J).addAll(deviceIds);
        }
        builder.i(1);
        // Test device ids replace the copied list only when at least one is set, so an empty set
        // keeps the existing ids.
        if (!manager.testDeviceIds.isEmpty()) {
            List list = j_2.N0(manager.testDeviceIds);
            ((List) builder.J).clear();
            ((List) builder.J).addAll(list);
        }
        int childDirectedTag;
        int underAgeOfConsentTag;
        t5.n_2 configuration = new t5.n_2(childDirectedTag = builder.G, underAgeOfConsentTag = builder.H,
                (String) builder.I, (List) builder.J);
        i2_2 settingsManager = i2_2.d();
        settingsManager.getClass();
        // The configuration is swapped under the settings lock so readers never see a half-updated
        // value.
        synchronized (settingsManager.d) {
            t5.n_2 previous = (t5.n_2) settingsManager.h;
            settingsManager.h = configuration;
            Object client = settingsManager.f;
            // The client is told only when it exists and the child-directed or under-age tag
            // changed; rating or device id changes are stored but not pushed.
            if ((b1_2) client != null && (previous.a != childDirectedTag || previous.b != underAgeOfConsentTag)) {
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    ((b1_2) client).F1(new u2_2(configuration));
                } catch (RemoteException e) {
                    c0_2.h("Unable to set request configuration parcel.", e);
                }
            }
        }
        MobileAds.a(manager.activity);
        // Remote config setup runs as a job in the activity's lifecycle scope.
        com.bumptech.glide.e_2.n(com.bumptech.glide.e_2.i(this), null, new InitRemoteConfigJob(this, null), 3);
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
                action = data.getQueryParameter("action");
            } else {
                action = null;
            }
            // Only an action query parameter matching purchaseopen forwards a message to the
            // client; other intents do nothing.
            if (action != null && gb.i_2.v0(action, "purchaseopen")) {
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
            // Any failure while reading the intent is passed to d_2.k instead of escaping
            // onNewIntent.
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
        super.onMessageFromClient(key, data);
        LifecycleCoroutineScopeImpl scope;
        Function2 job;
        // The superclass handles every message first; unknown keys are then ignored.
        switch (key) {
            case "showInterstitial":
                {
                    InterstitialManager manager = this.admobHelper;
                    if (manager == null) {
                        // admobHelper is assigned in onCreate, so a message that arrives before
                        // that stops here.
                        s_2.X("admobHelper");
                        throw null;
                    }
                    AdResultCallback callback = new AdResultCallback(this, 2);
                    d6.a_2 ad = manager.interstitialAd;
                    InterstitialResult result;
                    if (ad != null) {
                        if (!manager.isShowing) {
                            // The ad is cleared and isShowing set before showing, so a second
                            // request cannot show the same ad twice.
                            manager.interstitialAd = null;
                            manager.isShowing = true;
                            FullScreenAdCallback contentCallback =
                                    new FullScreenAdCallback(new PairCallback(5, manager, callback));
                            qi adImpl = (qi) ad;
                            try {
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                i0_2 adClient = adImpl.c;
                                if (adClient != null) {
                                    adClient.Q0(new r_2(contentCallback));
                                }
                            } catch (RemoteException e) {
                                c0_2.l("#007 Could not call remote method.", e);
                            }
                            ad.b(manager.activity);
                            return;
                        }
                        result = InterstitialResult.FailAlreadyShowing;
                    } else {
                        // A missing ad starts a preload unless one is already loading, but this
                        // request still fails.
                        if (!manager.isLoading) {
                            manager.preload();
                        }
                        result = InterstitialResult.FailNotPreloaded;
                    }
                    // Every path that does not show an ad reports its failure reason through the
                    // callback.
                    callback.c(result);
                    return;
                }
            case "fetchRemoteConfig":
                scope = com.bumptech.glide.e_2.i(this);
                job = new FetchRemoteConfigJob(this, null);
                break;
            case "_moreapps_entered":
                scope = com.bumptech.glide.e_2.i(this);
                job = new AdStateJob(this, null);
                break;
            case "preloadInterstitial":
                {
                    InterstitialManager manager = this.admobHelper;
                    if (manager == null) {
                        s_2.X("admobHelper");
                        throw null;
                    }
                    manager.preload();
                    return;
                }
            default:
                return;
        }
        // Only fetchRemoteConfig and _moreapps_entered reach this point, each launching its job in
        // the lifecycle scope.
        com.bumptech.glide.e_2.n(scope, null, job, 3);
    }
}
