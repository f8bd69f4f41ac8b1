package kr.co.sysavan.sscore

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import kotlinx.coroutines.runBlocking
import androidx.startup.InitializationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.Wait

@RunWith(RobolectricTestRunner::class)
class LaunchTrackerTest {
    @Test
    fun launchesAreCountedAndTimesKept() {
        // The app's start: Android creates the startup provider (its initializers start the
        // launch tracking); the first activity brings the process to the foreground.
        // Robolectric's clock starts at the epoch; a real device's doesn't.
        SystemClock.setCurrentTimeMillis(1_700_000_000_000)
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // Startup runs its initializers once per JVM; for this test's application, attach the
        // process lifecycle again as Android's start would.
        androidx.lifecycle.ProcessLifecycleInitializer().create(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        Wait.until(5000) { LaunchTracker.read(LaunchTracker.launchCount) == 1 }
        assertEquals(1, LaunchTracker.read(LaunchTracker.launchCount))
        val first = LaunchTracker.get(LaunchTracker.firstLaunchTime) as Long
        activity.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()

        // The next launch.
        runBlocking { LaunchTracker.onAppLaunched() }
        assertEquals(2, LaunchTracker.read(LaunchTracker.launchCount))
        assertEquals(first, LaunchTracker.get(LaunchTracker.firstLaunchTime))
        assertTrue(LaunchTracker.lastLaunchTime!! >= first)
    }
}
