/*
 * Calls the static entry points used by the native game (HostClientProxy, SSGameMsgBox,
 * SSGameProperty, SSGameAppLaunch, SSGameUtils) with a GameActivity set up in front and the
 * shadows named in Config in place. Each test checks what reached the native side through
 * NativeLog, which dialogs and intents Android recorded, or what was stored. start builds the
 * activity and clears NativeLog before each test, and stop tears the activity down afterwards.
 * Message boxes are built from buttons added after reset, shown on the main looper, and answered
 * by clicking or cancelling the dialog that box returns.
 */
package kr.co.sysavan;

import kr.co.sysavan.mothergoose.GameActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kr.co.sysavan.cocos2dx.common.HostClientProxy;
import kr.co.sysavan.sscore.NetworkState;
import kr.co.sysavan.sscore.SSNetworkState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.NativeLog;
import standin.ShadowHostClientProxy;
import standin.ShadowSSGameMsgBox;

/** The native game's calls into the bridge (jobs 2-6), with the engine's activity in front. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowHostClientProxy.class, ShadowSSGameMsgBox.class})
public class GameBridgeTest {
    // Kept as a controller so that stop can drive the activity to destroy, and so tests can read
    // its window and started intents.
    private ActivityController<GameActivity> game;
    private Application app;

    @Before
    public void start() {
        // The sandbox's application, used for its package manager and for intents started outside
        // the activity.
        app = RuntimeEnvironment.getApplication();
        game = Robolectric.buildActivity(GameActivity.class).setup();
        // Cleared after setup so that only native calls made by the test itself are compared.
        NativeLog.clear();
    }

    @After
    public void stop() {
        game.pause().stop().destroy();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static AlertDialog box() {
        // The latest dialog Robolectric recorded, cast to the platform AlertDialog type that the
        // message box uses.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void messageFromTheGameReachesTheListenerAndTheReplyTheGame() {
        HostClientProxy.onMessageFromClient("showInterstitial", "");
        HostClientProxy.onMessageFromClient("movie_mode", "true");
        // Advancing 301 seconds lets the delayed work from both messages run before the checks.
        ShadowLooper.idleMainLooper(301, TimeUnit.SECONDS);
        // The only native reply is the showInterstitial result, fail.
        assertEquals(List.of("HostClientProxy.nativeSendMessageToClient(showInterstitial_result, fail)"), NativeLog.calls());
        // movie_mode true keeps the screen on by setting the window flag.
        assertTrue((game.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void messageBoxShowsItsButtonsAndReportsThePressedOne() {
        // reset clears buttons left by an earlier box, so only the three added next are used.
        SSGameMsgBox.reset();
        SSGameMsgBox.addBtn("Yes");
        SSGameMsgBox.addBtn("Later");
        SSGameMsgBox.addBtn("No");
        SSGameMsgBox.showMsgBox("Quit", "Leave the game?", 7, 1);
        idle();
        AlertDialog dialog = box();
        assertTrue(dialog.isShowing());
        assertEquals("Leave the game?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Quit", shadowOf(dialog).getTitle().toString());
        // Buttons map in the order added: Yes is positive, Later neutral, No negative. Pressing No
        // reports index 2 for box 7.
        assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(List.of("SSGameMsgBox.onSSGameMsgBoxResult(7, 2)"), NativeLog.calls());
    }

    @Test
    public void inputBoxReturnsTheTypedText() {
        SSGameMsgBox.reset();
        SSGameMsgBox.addBtn("OK");
        // An input box with one OK button; its text field is looked up by the library's layout id.
        SSGameMsgBox.showMsgInputBox("Name", "Your name?", 5, 2);
        idle();
        AlertDialog dialog = box();
        ((EditText) dialog.findViewById(kr.co.sysavan.ssgamelib.R.id.editTextDialogUserInput)).setText("Pinky");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The typed text goes back with box 5 and button index 0.
        assertEquals(List.of("SSGameMsgBox.onSSGameMsgInputBoxResult(5, 0, Pinky)"), NativeLog.calls());
    }

    @Test
    public void boxWithoutButtonsIsClosedByBackAndARepeatIsNotShownTwice() {
        SSGameMsgBox.reset();
        SSGameMsgBox.showMsgBox("Wait", "Loading", 3, 9);
        idle();
        AlertDialog dialog = box();
        // With no buttons added, the positive button is present but hidden.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        SSGameMsgBox.showMsgBox("Wait", "Loading", 3, 9);
        idle();
        // Showing the same box again keeps the open dialog instead of stacking a second one.
        assertEquals(dialog, box());
        dialog.cancel();
        idle();
        // Cancelling, as back does, reports -1 for box 3.
        assertEquals(List.of("SSGameMsgBox.onSSGameMsgBoxResult(3, -1)"), NativeLog.calls());
    }

    @Test
    public void encryptedPropertyIsReadBackAndNotStoredPlain() {
        SSGameProperty.setEncryptMode(true);
        SSGameProperty.setEncryptSeed("seed-of-this-game-1234");
        SSGameProperty.setString("hero", "Pinkfox");
        SSGameProperty.setInt("stars", 3);
        SSGameProperty.setBool("sound", true);
        assertEquals("Pinkfox", SSGameProperty.getString("hero", ""));
        assertEquals(3, SSGameProperty.getInt("stars", 0));
        assertTrue(SSGameProperty.getBool("sound", false));
        // A key that was never set returns the given default.
        assertEquals(1.5, SSGameProperty.getDouble("missing", 1.5), 0);
        SSGameProperty.dump();
        String stored = ShadowLog.getLogsForTag("SSPreference").get(0).msg;
        // dump logs the stored entries under SSPreference, and the first line holds neither the
        // key nor the value in plain form.
        assertTrue(stored, stored.contains(")(String)") && !stored.contains("Pinkfox") && !stored.contains("hero"));
        SSGameProperty.setEncryptMode(false);
        // With encryption off, the plain key hero is not found, so the given default comes back.
        assertEquals("", SSGameProperty.getString("hero", ""));
    }

    @Test
    public void installedAppIsFoundAndLaunchedAndAMissingOneOpensItsStorePage() {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.otherapp";
        shadowOf(app.getPackageManager()).installPackage(other);
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = other.packageName;
        handler.activityInfo.name = "Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("otherapp://")), handler);

        assertTrue(SSGameAppLaunch.isInstalled("", "otherapp://"));
        // The returned name is the package that actually handles the scheme, not the name that was
        // passed in.
        assertEquals("com.example.otherapp", SSGameAppLaunch.getProperPkgName("com.example.otherapp_amazon", "otherapp://"));
        assertTrue(SSGameAppLaunch.runApp("", "otherapp://"));
        idle();
        assertEquals(Uri.parse("otherapp://"), shadowOf(app).getNextStartedActivity().getData());

        // A scheme nothing handles counts as not installed, and getProperPkgName returns an empty
        // name for it.
        assertFalse(SSGameAppLaunch.isInstalled("com.example.missing", "missing://"));
        assertEquals("", SSGameAppLaunch.getProperPkgName("com.example.missing", "missing://"));
        // googlemarket builds a store intent aimed at the store app's package, with the id
        // parameter and a referrer made from medium and campaign.
        SSGameAppLaunch.installApp("googlemarket", "com.example.missing", "game", "promo");
        idle();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("com.example.missing", store.getData().getQueryParameter("id"));
        assertEquals("utm_medium=game&utm_campaign=promo", store.getData().getQueryParameter("referrer"));
    }

    @Test
    public void utilitiesAnswerFromTheDevice() throws Exception {
        // The times are yyyyMMddHHmmss strings: one minute thirty seconds apart gives 90, and
        // adding 86400 seconds moves the day by one. An unparseable time gives an empty string.
        assertEquals(90, SSGameUtils.getElapsedTimeInSec("20240101000000", "20240101000130"));
        assertEquals("20240102000000", SSGameUtils.getTimeWithDelta("20240101000000", 86400));
        assertEquals("", SSGameUtils.getTimeWithDelta("yesterday", 1));
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, SSGameUtils.getAppVersion());
        assertEquals(java.util.Locale.getDefault().getCountry(), SSGameUtils.getCountryCode());
        assertFalse(SSGameUtils.getIsTVMode());
        String id = SSGameUtils.getUniqueDeviceId();
        assertFalse(id.isEmpty());
        // The id is non-empty and comes back the same on a second call.
        assertEquals(id, SSGameUtils.getUniqueDeviceId());
        // The device is on a mobile network (Robolectric's is a cellular one): Android reports it
        // as the app comes to the foreground.
        shadowOf(NetworkState.getConnectivityManager()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // onStart makes SSNetworkState read the active network, and a mobile connection is
        // reported as the 3G ordinal.
        SSNetworkState.ProcessLifecycleObserver.INSTANCE.onStart(ProcessLifecycleOwner.get());
        assertEquals(SSGameUtils.SSGameNetworkState.SSGameNetworkState3G.ordinal(), SSGameUtils.getNetworkState());
        // Starts a mail intent to the support address, with the message first, then a separator
        // line and the app details.
        assertTrue(SSGameUtils.sendCSEmail("", "", "It froze", true));
        Intent mail = shadowOf(game.get()).getNextStartedActivity();
        assertEquals("cs@support.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("It froze\n\n--------\nAppName: "));
        // Opens the given URL through an intent started from the game activity.
        SSGameUtils.openWebPage("https://www.publisher.example/");
        assertEquals(Uri.parse("https://www.publisher.example/"), shadowOf(game.get()).getNextStartedActivity().getData());
    }
}
