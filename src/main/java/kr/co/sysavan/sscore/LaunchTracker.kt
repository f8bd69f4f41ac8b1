/*
 * Keeps app launch and usage statistics in a preferences DataStore file named SSStatistics.
 * repeatOnForeground is the entry point: it counts a new launch through onAppLaunched once the
 * session timer has expired, logs the stored figures, then suspends until cancelled and adds the
 * time spent to the session total. Synchronous reads go through readPreference, which blocks on
 * the DataStore, while writes use suspending edit calls.
 */
package kr.co.sysavan.sscore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.android.gms.internal.ads.xi
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object LaunchTracker {
    var job: kotlinx.coroutines.Job? = null

    private val logger = xi.q { }

    private val sessionTimer = ElapsedTimer(false)

    /**
     * A single DataStore per process backs SSStatistics, running in its own IO scope whose
     * SupervisorJob keeps one failed child from cancelling that scope.
     */
    private val Context.dataStore by preferencesDataStore(
        "SSStatistics", scope =
        CoroutineScope(Dispatchers.IO + SupervisorJob())
    )

    /**
     * Resolved on first use, but the initialiser of lastLaunchTime already triggers this, so
     * AppContext must be ready before LaunchTracker is first touched.
     */
    private val repositoryLazy = lazy { AppContext.getContext().dataStore }

    private val totalLaunchCountKey = intPreferencesKey("TOTAL_LAUNCH_COUNT")
    private val dailyLaunchCountKey = intPreferencesKey("DAILY_LAUNCH_COUNT")
    private val lastLaunchTimeKey = longPreferencesKey("LAST_LAUNCH_TIMEINMILLIS")
    private val totalSessionSecondsKey = longPreferencesKey("TOTAL_SESSION_SECONDS")
    private val firstLaunchTimeKey = longPreferencesKey("FIRST_LAUNCH_TIMEINMILLIS")
    /**
     * Plain static fields, so Java callers can pass these keys to get or read.
     */
    @JvmField
    val launchCount = totalLaunchCountKey
    @JvmField
    val firstLaunchTime = firstLaunchTimeKey

    suspend fun repeatOnForeground() {
        logger.debug("repeatOnForeground() start")

        // A launch is counted only when the timer reports 1800 elapsed; the reset restarts that
        // window, so returns to the foreground inside it are not counted again.
        if (sessionTimer.isExpired(1800f)) {
            onAppLaunched()
            sessionTimer.reset()
        }

        logLaunchStats()

        val foregroundTimer = ElapsedTimer(true)
        try {
            // Stays suspended until the foreground scope is cancelled.
            awaitCancellation()
        } finally {
            // After cancellation any suspending call would throw at once, so NonCancellable lets
            // the edit finish and keep the foreground time, e.g. a stored 600 plus 45 elapsed
            // seconds becomes 645.
            withContext(NonCancellable) {
                repositoryLazy.value.edit { prefs ->
                    prefs[totalSessionSecondsKey] =
                        (prefs[totalSessionSecondsKey] ?: 0L) + foregroundTimer.elapsedSeconds()
                }
            }
            logger.debug("repeatOnForeground() end")
        }
    }

    private fun logLaunchStats() {
        val dateFormat = DateFormat.getInstance()

        // Falls back to the current time when no first launch time is stored yet.
        val firstLaunchTime = readPreference(firstLaunchTimeKey) as Long? ?: System.currentTimeMillis()
        logger.debug("firstLaunchTime : ${dateFormat.format(Date(firstLaunchTime))}")

        // Shows the launch before the current one, because onAppLaunched captures it before
        // overwriting the stored value.
        logger.debug("lastLaunchTime : ${lastLaunchTime?.let { dateFormat.format(Date(it)) } ?: "None"}")

        val totalLaunchCount = readPreference(totalLaunchCountKey) as Int? ?: 0
        logger.debug("totalLaunchCount : $totalLaunchCount")

        val dailyLaunchCount = readPreference(dailyLaunchCountKey) as Int? ?: 0
        logger.debug("dailyLaunchCount : $dailyLaunchCount")

        val totalSessionSeconds = readPreference(totalSessionSecondsKey) as Long? ?: 0L
        logger.debug("totalSessionSeconds : ${totalSessionSeconds}")
    }

    @JvmStatic
    fun get(key: Preferences.Key<*>): Any? = readPreference(key)

    @JvmStatic
    fun read(key: Preferences.Key<*>): Any? = readPreference(key)

    private fun readPreference(key: Preferences.Key<*>): Any? {
        // Blocks the calling thread until the DataStore emits its first value; a missing key
        // yields null.
        return runBlocking {
            repositoryLazy.value.data.map { it[key] }.first()
        }
    }

    var lastLaunchTime: Long? = readPreference(lastLaunchTimeKey) as Long?
        private set

    /**
     * 앱이 처음 실행된 시간을 리턴한다.
     */
    suspend fun fetchFirstLaunchTime(): Long {
        var result: Long

        val value = repositoryLazy.value.data.map { it[firstLaunchTimeKey] }.first()

        result = value ?: 0L

        // A missing key and a stored 0 both land here; the sspatcher shared preference is used if
        // present, otherwise the current time, and the result is saved so later calls return it
        // directly.
        if (result == 0L) {
            val firstLaunchedTime = System.currentTimeMillis()
            val sspatcherPrepHack = AppContext.getContext()
                .getSharedPreferences(
                    "sspatcher",
                    Context.MODE_PRIVATE
                )
                .getLong("info_first_launched_time_millis", firstLaunchedTime)

            result = sspatcherPrepHack
            repositoryLazy.value.edit { prefs ->
                prefs[firstLaunchTimeKey] = result
            }
        }

        return result
    }

    suspend fun onAppLaunched() {
        logger.verbose("onAppLaunched", null)

        fetchFirstLaunchTime()

        // Read before the edit below replaces the stored value.
        lastLaunchTime = readPreference(lastLaunchTimeKey) as Long?

        repositoryLazy.value.edit { prefs ->
            prefs[totalLaunchCountKey] = (prefs[totalLaunchCountKey] ?: 0) + 1
            // A launch on another calendar day than the previous one counts as a new day
            // (UpdateDailyCounters, the Java copy of this block, stays in left-out).
            val dateFormat = DateFormat.getDateInstance()
            // Calendar dates are compared as formatted text, so the daily count rises at most once
            // per day, e.g. last launch yesterday 23:50, now 00:10, dates differ, 4 becomes 5. A
            // missing last time formats as the epoch date and also counts.
            if (dateFormat.format(Date(prefs[lastLaunchTimeKey] ?: 0L)) != dateFormat.format(Date())) {
                prefs[dailyLaunchCountKey] = (prefs[dailyLaunchCountKey] ?: 0) + 1
            }
            prefs[lastLaunchTimeKey] = System.currentTimeMillis()
        }
    }
}
