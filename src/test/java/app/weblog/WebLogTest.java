package app.weblog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import kotlin.Pair;
import kr.co.sysavan.SSGameWebLog;
import kr.co.sysavan.sscore.NetworkState;
import kr.co.sysavan.sscore.SSNetworkState;
import kr.co.sysavan.ssweblog.db.WebLogDatabase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.StandInServer;
import standin.Wait;
import standin.WebLogServer;

/** Events from the game and the app, stored in ssweblog_db and uploaded to the log host. */
@RunWith(RobolectricTestRunner.class)
public class WebLogTest {
    private WebLogServer server;

    @Before
    public void start() throws Exception {
        StandInServer standIn = StandInServer.start();
        standIn.reset();
        server = WebLogServer.install(standIn);
        // Clearing on a worker thread avoids Room's main-thread refusal and removes rows left by
        // earlier tests.
        onIo(() -> { WebLogDatabase.getInstance().clearAllTables(); return null; });
    }

    @After
    public void stop() {
        setOnline(true);
    }

    private static <T> T onIo(Callable<T> work) throws Exception {
        // Room refuses the main thread, which is the test's.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static List<String> stored() throws Exception {
        return onIo(() -> {
            List<String> names = new ArrayList<>();
            // Reads at most 100 rows; the offline test stores 45, so all of them appear.
            for (app.event.EventPayload e : WebLogDatabase.getInstance().logDao().getEvents(100)) {
                // Each row keeps the event as JSON text, and only its event name is compared.
                names.add(new JSONObject(e.eventJson).getString("event"));
            }
            return names;
        });
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (JSONObject e : server.events()) {
            // optString yields an empty name for an event without one, instead of throwing.
            names.add(e.optString("event"));
        }
        return names;
    }

    /** The network as Android reports it: the active network and the default-network callbacks. */
    private static void setOnline(boolean online) {
        ConnectivityManager cm = NetworkState.getConnectivityManager();
        // The same Network object is reused, and only the reported NetworkInfo changes.
        Network network = cm.getActiveNetwork();
        shadowOf(cm).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        if (shadowOf(cm).getNetworkCallbacks().isEmpty()) {
            // The process isn't in the foreground here: deliver ON_START, as Android does when the
            // app comes to the foreground (the state is read and the callback registered).
            SSNetworkState.ProcessLifecycleObserver.INSTANCE.onStart(ProcessLifecycleOwner.get());
        }
        // Every registered callback gets onAvailable or onLost, as if the default network came or
        // went.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            if (online) {
                callback.onAvailable(network);
            } else {
                callback.onLost(network);
            }
        }
    }

    @Test
    public void eventsFromTheGameAndTheAppReachTheLogHostInOrder() throws Exception {
        // Arguments added before sendLog go with that event only, as the check on stage_start
        // below shows.
        SSGameWebLog.addLogArgs("stage", "3");
        SSGameWebLog.addLogArgs("score", "120");
        SSGameWebLog.sendLog("stage_clear");
        WebLogSender.INSTANCE.logEvent2("click_btn", new Pair<>("btn", "mem_itr_pop_ent"), new Pair<>("purchased", false));
        SSGameWebLog.sendLog("stage_start");
        // Upload is asynchronous, so the test waits until the host has seen three events.
        Wait.until(() -> server.events().size() >= 3);

        assertEquals(List.of("stage_clear", "click_btn", "stage_start"), names());
        List<JSONObject> events = server.events();
        assertEquals("3", events.get(0).getString("stage"));
        assertEquals("120", events.get(0).getString("score"));
        // time is zero-padded as year-month-day, then hours, minutes and seconds.
        assertTrue(events.get(0).getString("time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("mem_itr_pop_ent", events.get(1).getString("btn"));
        assertFalse(events.get(1).getBoolean("purchased"));
        // The game's arguments go with one event only.
        assertFalse(events.get(2).has("stage"));
        // Each batch carries os and a non-empty id beside its log array.
        JSONObject batch = server.batches().get(0);
        assertEquals("android", batch.getString("os"));
        assertFalse(batch.getString("id").isEmpty());
        // Rows are removed after upload, so waiting for an empty store shows the sent events were
        // deleted.
        Wait.until(() -> { try { return stored().isEmpty(); } catch (Exception e) { return false; } });
        assertEquals(List.of(), stored());
    }

    @Test
    public void offlineEventsStayStoredAndGoLaterAtMostTwentyInOneRequestOldestFirst() throws Exception {
        // Offline first, so nothing uploads while the events are stored.
        setOnline(false);
        SSGameWebLog.sendLog("offline_1");
        WebLogSender.INSTANCE.logEvent2("offline_2");
        List<String> sent = new ArrayList<>(List.of("offline_1", "offline_2"));
        // e2 through e44 add 43 events, making 45 with the two above.
        for (int i = 2; i < 45; i++) {
            SSGameWebLog.sendLog("e" + i);
            sent.add("e" + i);
        }
        Wait.until(() -> { try { return stored().size() == 45; } catch (Exception e) { return false; } });
        // A short pause gives any upload time to arrive before the test checks that none did.
        Thread.sleep(200);
        assertEquals(List.of(), server.batches());
        assertEquals(sent, stored());

        setOnline(true);
        // Back online, this event starts the sending. The 46 stored events go oldest first, in
        // batches of at most 20: 20, 20, then 6.
        SSGameWebLog.sendLog("online");
        sent.add("online");
        Wait.until(() -> server.events().size() >= 46);
        assertEquals(sent, names());
        List<Integer> sizes = new ArrayList<>();
        for (JSONObject batch : server.batches()) {
            sizes.add(batch.getJSONArray("log").length());
        }
        assertEquals(List.of(20, 20, 6), sizes);
        Wait.until(() -> { try { return stored().isEmpty(); } catch (Exception e) { return false; } });
        assertEquals(List.of(), stored());
    }
}
