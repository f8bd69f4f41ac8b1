/*
 * Builds the PushInfo record used for push registration. It reads device, locale, app and
 * stored-preference values at call time and combines them with the token, app type and
 * secondary-device flag passed in. Notification permission is reduced to a status string by a
 * private check that uses the default channel on Android O and later and the app-wide setting
 * before that. collectInfo reads SSPushManager.config, so SSPushManager.setup must have run first
 * or the lateinit access throws.
 */
package app.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.util.AppUtils
import com.bumptech.glide.CoroutineUtils
import java.util.TimeZone
import kr.co.sysavan.sscore.AppContext
import kr.co.sysavan.sscore.SSConfig
import kr.co.sysavan.sscore.TimedTaskRunner
import kr.co.sysavan.sscore.UdidHelper
import kr.co.sysavan.ssgamelib.R

object PushInfoCollector {
    @JvmField
    val taskRunner = TimedTaskRunner(AppContext.appScope)

    suspend fun collectInfo(fcmToken: String, appType: String, isSecondaryDevice: Boolean): PushInfo {
        val cmsId = SSConfig.getCmsId()
        val lang = AppUtils.getLocaleTag()
        val ip = AppUtils.getCountryCode()
        // rawOffset is in milliseconds and ignores daylight saving, so a zone at UTC+9 gives
        // 32400000 / 1000 = 32400.
        val tzOffsetSec = TimeZone.getDefault().rawOffset / 1000
        val udid = UdidHelper.getUdid()
        val appVer = CoroutineUtils.getPackageInfo(AppContext.getSharedApplication()).versionName
        val deviceName = Build.MODEL
        val osVer = Build.VERSION.RELEASE.toString()
        val bundleName = AppContext.getSharedApplication().packageName
        val isPushOn = SSPushManager.isNotificationAgreed
        val isAdPushOn = SSPushManager.config.adAllowed
        SSPushManager.config
        val isPayUser = PushPrefs.PAID_USER.get(false)
        val notiAuth = if (isNotificationEnabled()) "ok" else "perm_not_granted"
        val accountId = PushPrefs.PINKFONG_USER_ID.get(0L)
        val memRGToken = PushPrefs.MEMBERSHIP_RG_TOKEN.get("")

        return PushInfo(
            cmsId, fcmToken, lang, ip, tzOffsetSec, appType, udid, appVer, deviceName, osVer,
            bundleName, isPushOn, isAdPushOn, isPayUser, notiAuth, accountId, isSecondaryDevice, memRGToken
        )
    }

    // On Android O and later a default channel set to IMPORTANCE_NONE counts as not permitted.
    private fun isNotificationEnabled(): Boolean {
        val context = AppContext.getSharedApplication()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = context.getString(R.string.sspush_default_notification_channel_id)
            val channel: NotificationChannel? = ContextCompat.getSystemService(
                AppContext.getSharedApplication(),
                NotificationManager::class.java
            )?.getNotificationChannel(channelId)
            // A missing channel, or no NotificationManager at all, yields null here and so counts
            // as enabled; only an existing channel at IMPORTANCE_NONE returns false.
            !(channel != null && channel.importance == NotificationManager.IMPORTANCE_NONE)
        } else {
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
    }
}
