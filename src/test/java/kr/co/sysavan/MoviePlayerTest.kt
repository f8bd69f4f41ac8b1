/*
 * Drives the game's movie calls on MoviePlayerProxy against ExoPlayer under Robolectric and
 * checks, through NativeLog, which native callbacks come back and in what order. One test also
 * reads an NPK package back through NpkFileCache and NpkEntityStream. Each test gets a fresh
 * GameActivity and an emptied log, and its movie files are written into a temporary folder that
 * StandInServer serves under /movies/. Playback advances on player threads and the main looper, so
 * waitFor polls rather than asserting at once. tearDown ends the player before destroying the
 * activity.
 */
package kr.co.sysavan

import android.os.Looper
import app.npk.NpkEntityStream
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import app.npk.NpkFileCache
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy
import kr.co.sysavan.mothergoose.GameActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.NativeLog
import standin.NpkWriter
import standin.ShadowMoviePlayerProxy
import standin.StandInServer

/** Jobs 19 and 20: the game's movie calls -> ExoPlayerController -> movie natives; NPK packages. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMoviePlayerProxy::class])
class MoviePlayerTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private lateinit var game: ActivityController<GameActivity>
    /**
     * The call logged when preparation succeeds; tests wait for it before touching the player.
     */
    private val prepared = "MoviePlayerProxy.nativeNotifyOnPrepareComplete(true, 0, 0)"

    /**
     * A medium ExoPlayer reads under Robolectric: [ms] of 8 kHz mu-law in WAV. No codec decodes it
     * here, so no track is rendered and the player's own clock runs it (in Robolectric's time).
     */
    private fun wav(ms: Int): ByteArray {
        // One 8-bit channel at 8000 samples a second is 8 bytes per ms, so wav(3000) holds 24000
        // data bytes in a 24044-byte buffer.
        val data = 8 * ms
        // A 44-byte header: the RIFF size is 36 plus the data, that is the file less its first 8
        // bytes. Then comes a 16-byte fmt chunk with format 7, one channel, 8000 Hz, 8000 bytes
        // per second, block align 1 and 8 bits. The data bytes are left as allocated, all zero.
        return ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(7).putShort(1).putInt(8000).putInt(8000).putShort(1).putShort(8)
            .put("data".toByteArray()).putInt(data).array()
    }

    /**
     * By default the check passes once any logged call starts with what; a caller can pass its own
     * condition instead.
     */
    private fun waitFor(what: String, check: () -> Boolean = { NativeLog.calls().any { it.startsWith(what) } }) {
        val end = System.currentTimeMillis() + 20000
        while (!check() && System.currentTimeMillis() < end) {
            // Advancing emulated time moves the player's clock and runs posted messages; the real
            // sleep lets the player's threads work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(2)
        }
        // On a 20-second timeout, the failure message lists every logged call so far.
        assertTrue("$what in ${NativeLog.calls()}", check())
    }

    @Before
    fun setUp() {
        // The server is reset, then the temporary folder is served for paths under /movies/ on the
        // host the tests load from.
        StandInServer.start().apply { reset() }.serveFiles("fs.publisher.example", "/movies/", tmp.root.toPath())
        game = Robolectric.buildActivity(GameActivity::class.java).setup()
        // Cleared after the activity starts so the log holds only the test's own calls.
        NativeLog.clear()
    }

    @After
    fun tearDown() {
        // The player is ended and its posted work run before the activity is torn down.
        MoviePlayerProxy.endMoviePlayer()
        shadowOf(Looper.getMainLooper()).idle()
        game.pause().stop().destroy()
    }

    @Test
    fun movieFromTheServerPreparesSetsViewModePlaysPausesSeeksAndEnds() {
        // Three seconds leaves room to seek to 1000 ms and pause before the end.
        tmp.newFile("intro.wav").writeBytes(wav(3000))
        MoviePlayerProxy.startMoviePlayer()
        MoviePlayerProxy.loadMovie("https://fs.publisher.example/movies/intro.wav")
        waitFor(prepared)
        val player = MoviePlayerProxy.exoPlayerHelper!!.player
        // The fit-width view mode should become the player view's fixed-width resize mode once the
        // main looper has run the change.
        MoviePlayerProxy.setViewMode(MoviePlayerProxy.VIEWMODE_SCALE_FIT_WIDTH)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH, MoviePlayerProxy.exoPlayerHelper!!.playerView.resizeMode)

        // Seeking before play makes the first playing report start from 1000 ms.
        MoviePlayerProxy.seek(1000)
        MoviePlayerProxy.play()
        waitFor("MoviePlayerProxy.nativeNotifyOnPlayingInfo(true")
        assertTrue(player.currentPosition >= 1000)
        MoviePlayerProxy.pause()
        waitFor("MoviePlayerProxy.nativeNotifyOnPlayingInfo(false")
        assertEquals(false, player.playWhenReady)
        // Paused before reaching the 3000 ms end.
        assertTrue(player.currentPosition < 3000)
        MoviePlayerProxy.play()
        waitFor("MoviePlayerProxy.nativeNotifyOnMoviePlayerComplete()")
        // In order: prepared, playing from 1000, paused, playing again, the player's periodic
        // reports while playing, then the end.
        val info = "MoviePlayerProxy.nativeNotifyOnPlayingInfo"
        // Only the text before the first ", " is compared, so positions don't matter, and only the
        // first five calls are compared because periodic reports may add more.
        assertEquals(listOf("MoviePlayerProxy.nativeNotifyOnPrepareComplete(true", "$info(true", "$info(false",
            "$info(true", "$info(true"), NativeLog.calls().map { it.substringBefore(", ") }.take(5))
        // The first playing report ends in 3000, matching the file's 3000 ms length.
        assertTrue(NativeLog.calls()[1].endsWith(", 3000)"))
    }

    @Test
    fun movieFromAnNpkPackagePrepares() {
        val npk = File(tmp.root, "movies.npk")
        // Written with no keys and a single 500 ms entry.
        NpkWriter.write(npk.toPath(), intArrayOf(), mapOf("intro.wav" to wav(500)))
        MoviePlayerProxy.startMoviePlayer()
        MoviePlayerProxy.loadMovieNPK(npk.path, "intro.wav", "")
        waitFor(prepared)
        // The player read the entity itself: its 500 ms, and no error.
        assertEquals(500L, MoviePlayerProxy.exoPlayerHelper!!.player.duration)
        assertTrue(NativeLog.calls().none { it.contains("Error") })
    }

    @Test
    fun missingMovieReachesTheErrorNative() {
        MoviePlayerProxy.startMoviePlayer()
        // Nothing named none.mp4 is in the served folder, so the load cannot succeed.
        MoviePlayerProxy.loadMovie("https://fs.publisher.example/movies/none.mp4")
        waitFor("MoviePlayerProxy.nativeNotifyOnMoviePlayerError()")
    }

    @Test
    fun npkEntityReadsBackByteForByteAndAWrongNameGivesNothing() {
        // 5000 bytes of a repeating pattern, so a read from the wrong offset shows up as a
        // mismatch.
        val body = ByteArray(5000) { (it * 7 + 3).toByte() }
        val npk = File(tmp.root, "data.npk")
        // Written with four keys and two entries; the same keys must be given to NpkFileCache.open
        // to read them.
        NpkWriter.write(npk.toPath(), intArrayOf(11, 22, 33, 44), mapOf("a.bin" to body, "b.bin" to byteArrayOf(1)))
        val keys = arrayOf(11, 22, 33, 44)
        val stream = NpkEntityStream(NpkFileCache.open(npk, "a.bin", keys)!!)
        stream.skip(13) // an unaligned start goes through the 8-byte aligned head read
        // After skipping 13, the rest is bytes 13 to 4999, that is 4987 bytes.
        assertArrayEquals(body.copyOfRange(13, body.size), stream.readBytes())
        // An entry name not in the package gives null rather than a stream.
        assertNull(NpkFileCache.open(npk, "c.bin", keys))
    }
}
