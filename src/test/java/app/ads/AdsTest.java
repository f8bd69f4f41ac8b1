/*
 * Drives GameActivity through the messages the game's native side sends to HostClientProxy, then
 * checks what comes back. Each test builds a fresh activity, clears NativeLog, sends a message key
 * and reads the nativeSendMessageToClient calls that NativeLog recorded. Ads are followed through
 * the admobHelper fields interstitialAd, isLoading and isShowing. Remote config is checked through
 * the answer string, and test mode through the dialog that a second launch shows. Robolectric's
 * main looper is idled by hand after each message, so the tasks the message posted have run before
 * the asserts.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.google.firebase.installations.FirebaseInstallations;
import kr.co.sysavan.cocos2dx.common.HostClientProxy;
import kr.co.sysavan.mothergoose.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.MakerApp;
import standin.NativeLog;
import standin.ShadowHostClientProxy;
import standin.Wait;

/** The game's ad and remote config messages to GameActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHostClientProxy.class)
public class AdsTest {
    /**
     * The activity set up before each test; the tests read its admobHelper directly to see the ad
     * state.
     */
    private GameActivity game;

    @Before
    public void start() {
        // setup() runs create, start and resume, so messages reach a resumed screen. NativeLog is
        // cleared afterwards so that calls made during the launch don't enter any assert.
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        NativeLog.clear();
    }

    /**
     * Sends key with an empty payload, then runs every task already due on the main looper, so the
     * handlers the message posted have run when the caller asserts.
     */
    private static void send(String key) {
        HostClientProxy.onMessageFromClient(key, "");
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void preloadedAdIsShownAndTheGameHearsSucc() {
        send("preloadInterstitial");
        assertNotNull(game.admobHelper.interstitialAd);
        send("showInterstitial");
        // Advances the looper clock 100 ms so that work the show posted with a short delay has
        // run; afterwards the ad must be closed and exactly one succ result sent.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(game.admobHelper.isShowing);
        assertEquals(List.of("HostClientProxy.nativeSendMessageToClient(showInterstitial_result, succ)"), NativeLog.calls());
    }

    @Test
    public void loadThatKeepsFailingGivesUpAfterTenTriesAndShowFails() {
        // With no active network the load can't succeed. The test expects the load still in
        // progress at 27 s and given up by 30 s, which brackets the retry schedule without pinning
        // each delay.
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
        // The answer isn't there after a single looper pass, so the test polls NativeLog for up to
        // 2000 ms.
        Wait.until(2000, () -> !NativeLog.calls().isEmpty());
        // The expected answer is key=value pairs joined by ';', and the value of free_item_ids
        // keeps its own commas and spaces.
        assertEquals(List.of("HostClientProxy.nativeSendMessageToClient(fetchRemoteConfig_result, "
                + "ad_show_condition_for_click_count=2;free_item_ids=1,21, 6,26, 11,31, 16,36)"), NativeLog.calls());
    }

    @Test
    public void inTestModeTheLaunchShowsEveryConfigKeyWithTheInstallationId() {
        // Another of the maker's apps shares TESTMODE.testmode=true; the game starts again.
        MakerApp.install(game, "com.example.testmode", List.of("TESTMODE.testmode=true"));
        // A second GameActivity is built after the test-mode flag is installed, because the first
        // one from start() launched before the flag existed.
        Robolectric.buildActivity(GameActivity.class).setup();
        Wait.until(5000, () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("TestMode", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The message TextView is found by its text, through a depth-first walk of the decor view
        // for the FirebaseID prefix.
        TextView text = findText(dialog.getWindow().getDecorView(), "FirebaseID : ");
        // The first line holds the installation id and each later line one config key=value. The
        // keys are compared as a set, so their order in the dialog doesn't matter.
        String[] lines = text.getText().toString().split("\n");
        // getResult() reads the task without waiting, so this assumes the id task has completed by
        // now.
        assertEquals("FirebaseID : " + FirebaseInstallations.getInstance().getId().getResult(), lines[0]);
        Set<String> keys = new HashSet<>(Arrays.asList(lines).subList(1, lines.length));
        assertEquals(Set.of("ad_show_condition_for_click_count=2", "free_item_ids=1,21, 6,26, 11,31, 16,36"), keys);
    }

    /**
     * Returns the first TextView, in child order, whose text starts with start, or null when none
     * matches; the caller would then fail with a NullPointerException on getText.
     */
    private static TextView findText(android.view.View v, String start) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(start)) return (TextView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) v).getChildAt(i), start);
                if (found != null) return found;
            }
        }
        return null;
    }
}
