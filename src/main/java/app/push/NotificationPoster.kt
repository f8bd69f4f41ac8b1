/*
 * Posts a notification, then briefly turns the screen on through a bright wake lock taken on the
 * main dispatcher. The caller's coroutine stays suspended for about five seconds while the lock is
 * held.
 */
package app.push

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.PowerManager
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kr.co.sysavan.sscore.ActivityTracker
import kr.co.sysavan.sscore.AppContext

@SuppressLint("InvalidWakeLockTag", "WakelockTimeout")
private suspend fun NotificationPoster(id: Int, notification:Notification, context: Context, info: PushExtInfo) {
    // Skip posting while the app is in the foreground unless the config allows it
    if (!SSPushManager.config.enabled && ActivityTracker.anyStarted()) {
        return
    }
    // If the NotificationManager service is unavailable, nothing is posted and no wake lock is
    // taken.
    ContextCompat.getSystemService(context, NotificationManager::class.java)?.let { notificationMgr ->
        notificationMgr.notify(id, notification)
        // Below API 26 the badge count is pushed explicitly, and only positive counts are sent, so
        // a zero count leaves the badge unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            info.badgeCount.let { if (it > 0) SSPushManager.updateBadgeCount(it) }
        }
        withContext(Dispatchers.Main) {
            ContextCompat.getSystemService(
                AppContext.getSharedApplication(),
                PowerManager::class.java
            )?.let { powerManger ->
                val wakelock = powerManger.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK or
                            PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    "${AppContext.getSharedApplication().packageName}:sspush"
                )
                try {
                    // The 30-second timeout is only an upper bound: the finally block releases the
                    // lock after the 5-second delay, or sooner if the coroutine is cancelled.
                    wakelock?.acquire(30000L)
                    delay(5000L)
                } catch (t: Throwable) {
                    logError("WAKE_LOCK exception", t)
                } finally {
                    wakelock?.let {
                        // Releasing a lock that is no longer held throws, so any failure here is
                        // ignored.
                        runCatching { it.release() }
                    }
                }
            }
        }
    }
}
