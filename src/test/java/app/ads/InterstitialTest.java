package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.List;
import java.util.concurrent.TimeUnit;

import actions.PairCallback;
import ads.AdResultCallback;

import kr.co.sysavan.TestGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.NativeLog;
import standin.ShadowHostClientProxy;

/**
 * Job 23's interstitial: the game's preloadInterstitial/showInterstitial as GameActivity handles
 * them (GameActivity can't be built until SSGameLibActivity is; these steps are its).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHostClientProxy.class)
public class InterstitialTest {
    private TestGameActivity activity;
    private InterstitialManager manager;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(TestGameActivity.class).setup().get();
        manager = new InterstitialManager(activity);
        NativeLog.clear();
    }

    @Test
    public void preloadedAdIsShownAndTheGameHearsSucc() {
        manager.preload();
        ShadowLooper.idleMainLooper();
        InterstitialAd ad = manager.interstitialAd;
        assertNotNull(ad);
        assertFalse(manager.isLoading);
        // showInterstitial with a loaded ad (GameActivity.onMessageFromClient)
        manager.interstitialAd = null;
        manager.isShowing = true;
        ad.setFullScreenContentCallback(new FullScreenAdCallback(new PairCallback(5, manager, new AdResultCallback(activity, 2))));
        ad.show(manager.activity);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(manager.isShowing);
        assertEquals(List.of("HostClientProxy.nativeSendMessageToClient(showInterstitial_result, succ)"), NativeLog.calls());
    }

    @Test
    public void loadThatKeepsFailingGivesUpAfterTenTriesAndShowFails() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        manager.preload();
        ShadowLooper.idleMainLooper(27, TimeUnit.SECONDS);
        assertTrue(manager.isLoading);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(manager.isLoading);
        assertNull(manager.interstitialAd);
        // showInterstitial without a loaded ad (GameActivity.onMessageFromClient)
        new AdResultCallback(activity, 2).c(InterstitialResult.FailNotPreloaded);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(List.of("HostClientProxy.nativeSendMessageToClient(showInterstitial_result, fail)"), NativeLog.calls());
    }
}
