/*
 * Exercises SSGameContentProxy's download, resume, checksum, cancel and delete paths against
 * StandInServer. Progress reaches the test as native calls recorded in NativeLog, each carrying
 * the url, current bytes, total bytes and a state code. setUp writes 200,000 seeded random bytes
 * into a temporary folder served under /content/ and computes their MD5. It then marks the device
 * online and in the foreground, runs the startup initializers, starts a Cocos2dxActivity and asks
 * the proxy which local path the url maps to. statesUntil polls the log, idling the main looper,
 * until the last state for the url is the one wanted.
 */
package kr.co.sysavan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.InitializationProvider;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import files.FileUtils;
import kr.co.sysavan.sscore.SSNetworkState;
import standin.NativeLog;
import standin.ShadowSSGameContentProxy;
import standin.StandInServer;

/** The game downloads content through SSGameContentProxy from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSSGameContentProxy.class)
public class SSGameContentProxyTest {
    /**
     * A plain Cocos2dxActivity subclass for setUp to start.
     */
    public static class Game extends Cocos2dxActivity {
    }

    /**
     * Prefix of each state call; the url and the numbers follow it.
     */
    private static final String STATE = "SSGameContentProxy.onSSGameContentProxyDownloadState(";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    private byte[] data;
    private String url;
    private String md5;
    private File local;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.reset();
        NativeLog.clear();
        data = new byte[200_000];
        // A fixed seed of 7 gives the same bytes on every run.
        new Random(7).nextBytes(data);
        Path file = folder.getRoot().toPath().resolve("pack.bin");
        Files.write(file, data);
        // MD5 of the served file, which the proxy checks the download against.
        md5 = FileUtils.md5(file.toFile());
        server.serveFiles("fs.patch-cdn.example", "/content/", folder.getRoot().toPath());
        url = "https://fs.patch-cdn.example/content/pack.bin";
        // The device is online.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // The process comes to the foreground (earlier tests in this JVM may have left it started).
        SSNetworkState.ProcessLifecycleObserver.INSTANCE.onStart(ProcessLifecycleOwner.get());
        Robolectric.setupContentProvider(InitializationProvider.class);
        Robolectric.buildActivity(Game.class).setup();
        // Where the proxy keeps the file for this url; the tests that switch url compute it again.
        local = new File(SSGameContentProxy.getFilePathFromUrl(url));
    }

    /** The states the game received for url, as "current/total/state", once state arrives. */
    private List<String> statesUntil(int state) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        List<String> states = new ArrayList<>();
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // Rebuilt from the whole log on each pass, so the list returned holds every state so
            // far, in order.
            states.clear();
            for (String call : NativeLog.calls()) {
                if (call.startsWith(STATE + url + ", ")) {
                    // Strips the prefix, the url with its ", " and the closing parenthesis, then
                    // splits the rest. For example, "(url, 0, 200000, 1)" becomes "0/200000/1".
                    String[] args = call.substring((STATE + url + ", ").length(), call.length() - 1).split(", ");
                    states.add(args[0] + "/" + args[1] + "/" + args[2]);
                }
            }
            // Only the latest state counts, so an earlier match followed by another state keeps
            // the loop polling.
            if (!states.isEmpty() && states.get(states.size() - 1).endsWith("/" + state)) {
                return states;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no state " + state + " for " + url + ": " + NativeLog.calls());
    }

    @Test
    public void downloadLandsInTheAppsFilesWithItsMd5() throws Exception {
        // Set before the download starts; the test then expects at least four state reports.
        SSGameContentProxy.setHandlerCallbackFrequency(4);
        assertTrue(SSGameContentProxy.download(url, md5, true));

        List<String> states = statesUntil(2);
        // The first report already knows the total of 200000 and starts from 0 with state 1.
        assertEquals("0/200000/1", states.get(0));
        assertTrue(states.toString(), states.size() >= 4);
        // The last report has all 200000 bytes with state 2.
        assertEquals("200000/200000/2", states.get(states.size() - 1));
        // The file lands under the app's external Download directory.
        assertTrue(local.getPath().startsWith(RuntimeEnvironment.getApplication().getExternalFilesDir("Download").getPath()));
        assertArrayEquals(data, Files.readAllBytes(local.toPath()));
        assertEquals(200_000, SSGameContentProxy.getContentSize(url));

        // Asked again with the same checksum: already there, nothing fetched.
        NativeLog.clear();
        SSGameContentProxy.download(url, md5, true);
        // A second download with the same checksum reports 1/1 with state 3 at once.
        assertEquals("1/1/3", statesUntil(3).get(0));
        // The server still has only the first request, so nothing was fetched again.
        assertEquals(1, server.requests().size());

        assertTrue(SSGameContentProxy.deleteFile(url));
        assertFalse(local.exists());
        // After deletion, the downloaded size reads 0.
        assertEquals(0, SSGameContentProxy.getDonwloadedSize(url));
    }

    @Test
    public void resumeFetchesOnlyTheRest() throws Exception {
        // What a download stopped half-way leaves behind.
        local.getParentFile().mkdirs();
        // An 80,000-byte prefix of the data at the local path.
        Files.write(local.toPath(), java.util.Arrays.copyOf(data, 80_000));

        SSGameContentProxy.download(url, md5, true);

        List<String> states = statesUntil(2);
        // The download resumes from the 80,000 bytes already present.
        assertEquals("80000/200000/1", states.get(0));
        // Only the missing part is asked for, from byte 80000 to the end.
        assertEquals("bytes=80000-", server.requests().get(0).header("Range"));
        assertArrayEquals(data, Files.readAllBytes(local.toPath()));
    }

    @Test
    public void resumeFromAServerThatSendsTheWholeFileStartsOver() throws Exception {
        // This route ignores Range and always sends all 200,000 bytes with status 200.
        server.route("GET", "fs.patch-cdn.example", "/whole/", req -> StandInServer.Response.bytes(200, "application/octet-stream", data));
        url = "https://fs.patch-cdn.example/whole/pack.bin";
        // The url changed, so the local path is computed again.
        local = new File(SSGameContentProxy.getFilePathFromUrl(url));
        local.getParentFile().mkdirs();
        Files.write(local.toPath(), java.util.Arrays.copyOf(data, 80_000));

        SSGameContentProxy.download(url, md5, true);

        List<String> states = statesUntil(2);
        assertEquals("200000/200000/2", states.get(states.size() - 1));
        // The file holds exactly the whole body once more, not the old prefix with the full body
        // appended.
        assertArrayEquals(data, Files.readAllBytes(local.toPath()));
    }

    @Test
    public void wrongChecksumEndsInErrorAndLeavesNoFile() throws Exception {
        // A checksum that does not match the served bytes.
        SSGameContentProxy.download(url, "0123456789abcdef0123456789abcdef", true);

        List<String> states = statesUntil(6);
        // The download ends in state 6 at 0 of 200000, and the file is removed.
        assertEquals("0/200000/6", states.get(states.size() - 1));
        assertFalse(local.exists());
    }

    @Test
    public void cancelStopsTheDownload() throws Exception {
        CountDownLatch answer = new CountDownLatch(1);
        // The server holds its answer until the latch is released or five seconds pass.
        server.route("GET", "fs.patch-cdn.example", "/slow/", req -> {
            try {
                answer.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new java.io.IOException(e);
            }
            return StandInServer.Response.bytes(200, "application/octet-stream", data);
        });
        url = "https://fs.patch-cdn.example/slow/pack.bin";

        SSGameContentProxy.download(url, md5, true);
        // Waits up to about five seconds for the request to reach the server, so the cancel hits a
        // download in flight.
        for (int i = 0; i < 1000 && server.requests().isEmpty(); i++) {
            Thread.sleep(5);
        }
        SSGameContentProxy.cancelDownload(url);
        // Releases the held request so the server thread can finish.
        answer.countDown();

        // The second report is the cancel, state 4, with nothing received.
        assertEquals("0/200000/4", statesUntil(4).get(1));
    }
}
