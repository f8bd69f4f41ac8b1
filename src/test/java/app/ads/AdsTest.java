package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kr.co.sysavan.cocos2dx.common.HostClientProxy;
import kr.co.sysavan.mothergoose.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.NativeLog;
import standin.ShadowHostClientProxy;
import standin.Wait;

/** Job 23: the game's ad and remote config messages to GameActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHostClientProxy.class)
public class AdsTest {
    private GameActivity game;

    @Before
    public void start() {
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        NativeLog.clear();
    }

    private static void send(String key) {
        HostClientProxy.onMessageFromClient(key, "");
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void preloadedAdIsShownAndTheGameHearsSucc() {
        send("preloadInterstitial");
        assertNotNull(game.admobHelper.interstitialAd);
        send("showInterstitial");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(game.admobHelper.isShowing);
        assertEquals(List.of("HostClientProxy.nativeSendMessageToClient(showInterstitial_result, succ)"), NativeLog.calls());
    }

    @Test
    public void loadThatKeepsFailingGivesUpAfterTenTriesAndShowFails() {
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        send("preloadInterstitial");
        ShadowLooper.idleMainLooper(27, TimeUnit.SECONDS);
        assertTrue(game.admobHelper.isLoading);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(game.admobHelper.isLoading);
        send("showInterstitial");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(List.of("HostClientProxy.nativeSendMessageToClient(showInterstitial_result, fail)"), NativeLog.calls());
    }

    @Test
    public void fetchRemoteConfigAnswersTheDefaults() {
        send("fetchRemoteConfig");
        Wait.until(2000, () -> !NativeLog.calls().isEmpty());
        assertEquals(List.of("HostClientProxy.nativeSendMessageToClient(fetchRemoteConfig_result, "
                + "ad_show_condition_for_click_count=2;free_item_ids=1,21, 6,26, 11,31, 16,36)"), NativeLog.calls());
    }
}
