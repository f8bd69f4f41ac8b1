/*
 * Runs the game's local push under Robolectric, from adding a push to the notification it shows. A
 * push is added with a target time and stored in the "localpushdb" preferences under its name's
 * hash. When the emulated clock passes that time, a notification appears and the record is
 * deleted. setUp has to align the clock, let alarms fire on their own and configure the push
 * manager before a test adds anything. passMinutes moves the clock on, and a removed push is
 * checked to show nothing.
 */
package kr.co.sysavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import androidx.startup.InitializationProvider;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import app.push.PushConfig;
import app.push.SSPushManager;

/** The game's local push -> record -> alarm -> receiver -> notification. */
@RunWith(RobolectricTestRunner.class)
public class LocalPushTest {
    private Application app;

    @Before
    public void startApp() {
        app = RuntimeEnvironment.getApplication();
        // Sets the emulated clock to the real wall-clock time, so times that inMinutes formats
        // from System.currentTimeMillis lie ahead of the clock the alarms run on.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // With auto-schedule on, an alarm fires by itself once idling the main looper carries the
        // emulated time past it.
        ShadowAlarmManager.setAutoSchedule(true);
        // Runs the androidx.startup initializers before the push manager is configured.
        Robolectric.setupContentProvider(InitializationProvider.class);
        SSPushManager.initialize(new PushConfig(false, 1));
    }

    /**
     * Formats a moment the given number of minutes from now in the yyyyMMddHHmmss form that
     * addLocalPush takes; the long literal keeps minutes * 60000 from overflowing int.
     */
    private static String inMinutes(int minutes) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
                .format(new Date(System.currentTimeMillis() + minutes * 60_000L));
    }

    /**
     * The notifications the shadowed NotificationManager currently holds, which the tests count
     * and read.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /** Lets the clock run on, with the receiver's background job, for about a minute per step. */
    private void passMinutes(int minutes) throws InterruptedException {
        // Each step advances the main looper one emulated minute so any alarm due in it fires,
        // then sleeps briefly in real time so other threads can run.
        for (int i = 0; i < minutes; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            Thread.sleep(20);
        }
        // After the steps, keeps idling for about three real seconds so work handed back to the
        // main thread gets to post its notification.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void addedLocalPushFiresAndShowsItsNotification() throws Exception {
        SSGameLocalPush.addLocalPush("daily_gift", inMinutes(10), "Your gift is ready", 0, "");
        // The record's key is the decimal string of the push name's hashCode.
        String stored = app.getSharedPreferences("localpushdb", Context.MODE_PRIVATE)
                .getString(String.valueOf("daily_gift".hashCode()), null);
        assertTrue(stored.contains("Your gift is ready"));
        // Nothing is shown before the target time.
        assertTrue(notifications().isEmpty());

        // Eleven one-minute steps carry the clock past the push's ten-minute target.
        passMinutes(11);
        assertEquals(1, notifications().size());
        assertEquals("Your gift is ready",
                notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The record is gone once shown.
        assertNull(app.getSharedPreferences("localpushdb", Context.MODE_PRIVATE)
                .getString(String.valueOf("daily_gift".hashCode()), null));
    }

    @Test
    public void removedLocalPushDoesNotFire() throws Exception {
        SSGameLocalPush.addLocalPush("bedtime", inMinutes(5), "Time for bed", 0, "");
        // Removed before its time, so the record and its alarm should both be gone.
        SSGameLocalPush.removeLocalPush("bedtime");
        // Six minutes runs one past the five-minute target, so an alarm left behind would have
        // fired by now.
        passMinutes(6);
        assertTrue(notifications().isEmpty());
    }
}
