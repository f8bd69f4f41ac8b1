package kr.co.sysavan.sspush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.InitializationProvider;
import org.robolectric.RuntimeEnvironment;


import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.push.PushConfig;
import app.push.PushPrefs;
import app.push.SSPushManager;
import app.util.AppUtils;
import kr.co.sysavan.SSGamePush;
import kr.co.sysavan.mothergoose.GameActivity;
import kr.co.sysavan.sspermission.PermissionHelperActivity;
import standin.PushServer;
import standin.StandInServer;
import standin.Wait;

/** Push setup, endpoint registration, a received push, a tapped notification. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Set anew in startApp before each test; server records the registrations and click logs the
     * app sends.
     */
    private Application app;
    private PushServer server;

    @Before
    public void startApp() throws Exception {
        StandInServer standIn = StandInServer.start();
        standIn.reset();
        server = PushServer.install(standIn);
        app = RuntimeEnvironment.getApplication();
        // A device with Play services, the app (its launcher from the manifest) with a version.
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // An installed package with this name makes Play services appear present.
        shadowOf(app.getPackageManager()).installPackage(gms);
        // The registration test expects this version in app_ver.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "3.1.4";
        // Moves the emulated wall clock to the host's current time, so times the app computes look
        // current.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // The app's start: the startup provider, then what MainApplication.onCreate does.
        Robolectric.setupContentProvider(InitializationProvider.class);
        SSPushManager.initialize(new PushConfig(false, 1));
    }

    /** A message from Firebase: it reaches the app's messaging service. */
    private void receive(String sspushJson) throws Exception {
        // Ten seconds for a push that should be shown; a caller expecting no new notification
        // passes a shorter wait, since Wait spends the whole timeout when the check never holds.
        receive(sspushJson, 10000);
    }

    private void receive(String sspushJson, long timeoutMs) throws Exception {
        // Counting first lets the wait spot one more notification even when earlier ones are still
        // posted.
        int before = notifications().size();
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("sspush_json", sspushJson);
        // The service is built with the message intent and its command started directly in place
        // of Firebase delivery; the payload travels in the sspush_json extra.
        Robolectric.buildService(SSPushServiceFCM.class, message).create().startCommand(0, 1);
        // After the notification appears, a short sleep and a looper idle give remaining work time
        // to finish before the caller asserts.
        Wait.until(timeoutMs, () -> notifications().size() > before);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> notifications() {
        // All notifications the shadowed manager currently holds.
        return shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void foregroundRegistersTheEndpointOnceWithTokenLocaleAndVersion() throws Exception {
        // The app comes to the foreground: ProcessLifecycleOwner's ON_START reaches the observer that
        // setup registered (called here directly: the owner is one per process, and other tests'
        // activities may have used up its start). It fetches the token and registers.
        SSPushManager.lifecycleObserver.onStart(ProcessLifecycleOwner.get());
        // After the first registration arrives, a second's sleep and an idle leave room for a
        // repeat to arrive; the count must still be exactly one.
        Wait.until(() -> !server.registrations().isEmpty());
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.registrations().size());
        JSONObject body = server.registrations().get(0);
        // The registered token must be the one the app stored under fcm_device_token.
        assertEquals(PushPrefs.getString2("fcm_device_token"), body.getString("token"));
        assertFalse(body.getString("token").isEmpty());
        assertEquals(AppUtils.getLocaleTag(), body.getString("locale"));
        assertEquals("3.1.4", body.getString("app_ver"));
    }

    @Test
    public void receivedPushIsShownAndTheSameCampaignIsNotShownAgain() throws Exception {
        String json = "{\"title\":\"Sale\",\"msg\":\"Half price today\",\"campaign_id\":\"camp-show\","
                + "\"plan_id\":\"plan-7\",\"badge_cnt\":2}";
        receive(json);
        assertEquals(1, notifications().size());
        Notification shown = notifications().get(0);
        assertEquals("Sale", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Half price today", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The same payload again must add nothing; the 1.5-second wait is spent in full because no
        // notification appears.
        receive(json, 1500);
        assertEquals(1, notifications().size());
        // A new campaign whose id lies inside the last one's is shown.
        receive(json.replace("camp-show", "camp-sho"));
        // A campaign id that is a prefix of the previous one still counts as new.
        assertEquals(2, notifications().size());
    }

    @Test
    public void eachPushKeepsItsOwnTapAndOneWhosePictureFailsIsStillShown() throws Exception {
        // The picture URL points at a missing file. If this push were not shown, the first wait
        // would time out and the count below would be one.
        receive("{\"title\":\"One\",\"msg\":\"first\",\"campaign_id\":\"camp-one\",\"img_url\":\"file:/no/such/picture.png\"}");
        receive("{\"title\":\"Two\",\"msg\":\"second\",\"campaign_id\":\"camp-two\"}");
        assertEquals(2, notifications().size());
        for (Notification shown : notifications()) {
            // The last saved intent is the one the tap opens; its sspush_json_bundle must name
            // this notification's own campaign, so the two pushes don't share one tap.
            Intent[] opened = shadowOf(shown.contentIntent).getSavedIntents();
            String json = opened[opened.length - 1].getStringExtra("sspush_json_bundle");
            String title = shown.extras.getString(Notification.EXTRA_TITLE);
            // Posting the second push must not cancel the first one's pending intent.
            assertFalse(shadowOf(shown.contentIntent).isCanceled());
            assertTrue(json, json.contains(title.equals("One") ? "camp-one" : "camp-two"));
        }
    }

    @Test
    public void tapResetsTheBadgeAndSendsTheClickLog() throws Exception {
        // A nonzero badge first, so the reset to zero on tap is visible.
        SSGamePush.setBadgeCnt(5);
        receive("{\"title\":\"News\",\"msg\":\"A new song\",\"campaign_id\":\"camp-tap\",\"plan_id\":\"plan-9\","
                + "\"language\":\"ko\",\"method\":\"fcm\"}");
        PendingIntent tap = notifications().get(0).contentIntent;
        Intent[] opened = shadowOf(tap).getSavedIntents();
        Intent clicked = opened[opened.length - 1];
        assertEquals(SSPushNotificationClickedActivity.class.getName(), clicked.getComponent().getClassName());

        // It does its work in onCreate and finishes there.
        Robolectric.buildActivity(SSPushNotificationClickedActivity.class, clicked).create().destroy();
        List<Intent> badges = shadowOf(app).getBroadcastIntents();
        // The newest broadcast must be the badge update with a count of zero.
        Intent last = badges.get(badges.size() - 1);
        assertEquals("com.sec.intent.action.BADGE_COUNT_UPDATE", last.getAction());
        assertEquals(0, last.getIntExtra("badge_count", -1));
        // The click log is sent in the background, so the server is polled; its fields carry the
        // push's plan_id, campaign_id and language.
        Wait.until(() -> !server.clickLogs().isEmpty());
        JSONObject log = server.clickLogs().get(0);
        assertEquals("plan-9", log.getString("plan_id"));
        assertEquals("camp-tap", log.getString("campaign_id"));
        assertEquals("ko", log.getString("msg_lang"));
    }

    @Test
    public void koreanConsentIsAskedOnceAndKept() throws Exception {
        // The default locale is process-wide, so it is saved here and restored in finally to leave
        // other tests unaffected.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.KOREA);
        try {
            Robolectric.buildActivity(GameActivity.class).setup();
            SSGamePush.registerServiceAtFirstTime();
            shadowOf(Looper.getMainLooper()).idle();
            // Notifications aren't allowed yet: PermissionHelperActivity opens and asks for them.
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(new ComponentName(app, PermissionHelperActivity.class), opened.getComponent());
            ActivityController<PermissionHelperActivity> helper = Robolectric.buildActivity(PermissionHelperActivity.class, opened).setup();
            shadowOf(Looper.getMainLooper()).idle();
            // The player allows it; the answer reaches the helper as Android routes a permission result.
            Intent asked = shadowOf(app).getNextStartedActivity();
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
            shadowOf(helper.get()).receiveResult(asked, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {Manifest.permission.POST_NOTIFICATIONS})
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {PackageManager.PERMISSION_GRANTED}));
            shadowOf(Looper.getMainLooper()).idle();
            // The helper finishes on the result; it is then taken through pause, stop and destroy
            // as Android would.
            assertTrue(helper.get().isFinishing());
            helper.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
            // The consent question is the newest dialog; accepting it must store IS_AD_ALLOWED as
            // true.
            AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
            consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(PushPrefs.IS_AD_ALLOWED.get(false));
            // The confirmation with the date of the choice.
            AlertDialog confirmed = (AlertDialog) ShadowDialog.getLatestDialog();
            // The text is checked in Korean because the default locale is Korea.
            assertTrue(((android.widget.TextView) confirmed.findViewById(android.R.id.message)).getText().toString().contains("동의하셨습니다"));
            confirmed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // A second first-time registration must not ask again: the newest dialog stays the
            // confirmation already dismissed.
            SSGamePush.registerServiceAtFirstTime();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowDialog.getLatestDialog() == confirmed);
        } finally {
            Locale.setDefault(locale);
        }
    }
}
