package standin;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The setting reaches the stand-in: an https GET of a code host, whole and from an offset. */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {

    @Test
    public void codeHostReachesStandInAndRangeGivesTheRest() throws Exception {
        Path dir = Files.createTempDirectory("files");
        Files.write(dir.resolve("a.bin"), "0123456789".getBytes(StandardCharsets.US_ASCII));
        StandInServer.start().serveFiles("fs.patch-cdn.example", "/files/", dir);
        OkHttpClient client = new OkHttpClient();
        String url = "https://fs.patch-cdn.example/files/a.bin";
        try (Response whole = client.newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(10, whole.body().contentLength());
            assertEquals("0123456789", whole.body().string());
        }
        Request rest = new Request.Builder().url(url).header("Range", "bytes=6-").build();
        try (Response part = client.newCall(rest).execute()) {
            assertEquals(206, part.code());
            assertEquals("bytes 6-9/10", part.header("Content-Range"));
            assertEquals("6789", part.body().string());
        }
    }
}
