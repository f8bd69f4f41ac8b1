/*
 * Turns one PushExtInfo into a posted Android notification. showNotification first passes a set of
 * gates: the PUSH_ENABLED check, the campaign id check and, when a show limit is set, saveHistory.
 * It then fills a NotificationCompat builder and wraps two activity intents in a PendingIntent
 * keyed by the notification id. It may also download a picture on the IO dispatcher before posting
 * on the main dispatcher. saveHistory keeps a capped JSON list of campaign ids in the
 * sspush_history_log preference.
 */
package app.push

import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import java.io.IOException
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.json.JsonUtils
import java.net.URL
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kr.co.sysavan.sscore.AppContext
import kr.co.sysavan.sscore.AppPropertyStore
import kr.co.sysavan.sscore.Logger2
import kr.co.sysavan.sscore.SSSharedHelper
import kr.co.sysavan.ssgamelib.R
import kr.co.sysavan.sspush.SSPushNotificationClickedActivity
import org.json.JSONArray
import org.json.JSONObject

object PushNotifier {
    /**
     * Suspends for the optional image download and for the post on Main. Every gate that fails
     * returns silently, with no notification and no error.
     */
    suspend fun showNotification(pushInfo: PushExtInfo, notificationId: Int, extras: Bundle?) {
        val context = AppContext.getApplication()

        if (!PushPrefs.PUSH_ENABLED.b(true)) return

        val pushDpi = PushPrefs.CAMPAIGN_ID_INT
        val cur = pushDpi.b("")

        // A push with an empty campaign id skips both the duplicate check and saveHistory.
        if (pushInfo.campaignId.isNotEmpty()) {
            // Only a stored value equal to the campaign id counts as already shown.
            if (cur == pushInfo.campaignId) {
                // already shown
                return
            }
            // This runs before saveHistory, so the new campaign id is passed to c even when
            // saveHistory then refuses the push.
            pushDpi.c(pushInfo.campaignId)
            if (pushInfo.maxShowCount > 0) {
                if (!saveHistory(pushInfo)) return
            }
        }

        val pushConfig = SSPushManager.config

        val notiBuilder = NotificationCompat.Builder(
            context,
            context.getString(R.string.sspush_default_notification_channel_id)
        )
        notiBuilder.setAutoCancel(true)
        notiBuilder.setContentText(pushInfo.msg)
        notiBuilder.setNumber(pushInfo.badgeCount)

        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(pushInfo.msg)

        // A blank title leaves both the collapsed title and the expanded BigTextStyle title unset.
        // The message text still shows.
        if (pushInfo.title.isNotBlank()) {
            bigTextStyle.setBigContentTitle(pushInfo.title)
        }
        notiBuilder.setStyle(bigTextStyle)

        if (pushInfo.title.isNotBlank()) {
            notiBuilder.setContentTitle(pushInfo.title)
        }

        val appContext = AppContext.getApplication()
        val applicationInfo = appContext.applicationInfo
        val icon = applicationInfo.icon
        // The application icon is set first as a fallback. On Lollipop and later, a non-zero
        // config iconRes replaces it and adds the config colour. Otherwise the same app icon is
        // also decoded as the large icon.
        notiBuilder.setSmallIcon(icon)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(pushConfig.iconRes!=0) {
                notiBuilder.setSmallIcon(pushConfig.iconRes)
                notiBuilder.setColor(pushConfig.notificationColor)
            }
            else{
                val bitmap = BitmapFactory.decodeResource(context.resources, icon)
                notiBuilder.setLargeIcon(bitmap)
            }
        }


        // Bit example: 5 is DEFAULT_SOUND (1) or DEFAULT_LIGHTS (4), which leaves out
        // DEFAULT_VIBRATE (2). -1 sets every bit, so vibration is used only when the VIBRATE
        // permission is granted.
        var vibrate = 5 // DEFAULT_SOUND | DEFAULT_LIGHTS
        if (context.checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
            vibrate = -1 // DEFAULT_ALL
        }
        notiBuilder.setDefaults(vibrate)

        // This intent becomes the lower activity of the stack, and it receives the same caller
        // extras as the splash intent.
        val pushOpenIntent = com.bumptech.glide.d_2.o(AppContext.getApplication())
        pushOpenIntent.setPackage(null) // without package()
        if (extras != null) {
            pushOpenIntent.putExtras(extras)
        }
        pushOpenIntent.setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    or Intent.FLAG_ACTIVITY_CLEAR_TOP
        )

        // Store the linked popup event id prefix together with an expiry one day ahead.
        val popupEventIdPrefix = pushInfo.linkedPopupEventIdPrefix
        // A blank prefix writes nothing and leaves any earlier prefix and expiry in place.
        // Example: now = 1,000,000 ms gives an expiry of 1,000,000 + 86,400,000 = 87,400,000,
        // stored as a decimal string.
        if (popupEventIdPrefix.isNotBlank()) {
            AppPropertyStore.put("sspatcher_linked_popup_event_id_prefix", popupEventIdPrefix)
            val currentTime = System.currentTimeMillis()
            val expires = currentTime + TimeUnit.DAYS.toMillis(1)
            AppPropertyStore.put("sspatcher_linked_popup_expired_time", expires.toString())
        }

        // PendingIntent.getActivities starts the array as a back stack with the last intent on
        // top. So the splash activity opens over pushOpenIntent's activity.
        val intentList = arrayListOf<Intent>()
        intentList.add(pushOpenIntent)

        val splashIntent = Intent(context, SSPushNotificationClickedActivity::class.java)
        splashIntent.setFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
        // Every PushExtInfo field shown here is packed into one JSON string, so the clicked
        // activity can read the push back from a single extra.
        val jsonExtras = JSONObject().apply {
            JsonUtils.putAll(
                this, *arrayOf(
                    "badge_cnt" to pushInfo.badgeCount,
                    "img_url" to pushInfo.imgUrl,
                    "title" to pushInfo.title,
                    "msg" to pushInfo.msg,
                    "campaign_id" to pushInfo.campaignId,
                    "plan_id" to pushInfo.planId,
                    "sent_time" to pushInfo.sentTime,
                    "language" to pushInfo.language,
                    "method" to pushInfo.method,
                    "max_show_cnt" to pushInfo.maxShowCount,
                    "linked_popup_event_id_prefix" to popupEventIdPrefix
                )
            )
        }
        splashIntent.putExtra("sspush_json_bundle", jsonExtras.toString())
        if (extras != null) {
            // The caller's extras are added after the JSON string. An extra with the key
            // sspush_json_bundle would therefore replace it.
            splashIntent.putExtras(extras)
        }

        intentList.add(splashIntent)
        // The notification id is the request code, so only an existing PendingIntent for the same
        // id is cancelled and a new one made.
        var pendingFlag = PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_UPDATE_CURRENT
        // FLAG_IMMUTABLE exists only from API 23, and Android 12 and later require mutability to
        // be stated explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingFlag = pendingFlag or PendingIntent.FLAG_IMMUTABLE
        }
        val contentIntent =
            PendingIntent.getActivities(
                context,
                notificationId,
                intentList.toTypedArray(),
                pendingFlag
            )
        notiBuilder.setContentIntent(contentIntent)


        // A download or stream error is logged and, like undecodable data, gives a null bitmap.
        if (pushInfo.imgUrl.isNotBlank()) {
            // The decode runs on Dispatchers.IO so that the network read does not run on the
            // caller's thread. Only IOException is caught, so other exceptions leave
            // showNotification with nothing posted.
            val bitmap: Bitmap? = try {
                withContext(Dispatchers.IO) {
                    URL(pushInfo.imgUrl).openStream().use { BitmapFactory.decodeStream(it) }
                }
            } catch (e: IOException) {
                SSPushManager.logger.error("", e)
                null
            }
            notiBuilder.setLargeIcon(bitmap)
            val bs = NotificationCompat.BigPictureStyle()
            // A null bigLargeIcon hides the large icon while expanded. This style replaces the
            // BigTextStyle, so a push with an image loses the expanded long text.
            bs.bigPicture(bitmap).bigLargeIcon(null as Bitmap?)
            notiBuilder.setStyle(bs)
            Logger2.info(SSPushManager.logger, "BigPicturePush Bitmap success")
        }

        val notification = notiBuilder.build()
        // Both the PendingIntent request code and the notify id are the same notificationId, so a
        // repeated id replaces the earlier notification.
        withContext(Dispatchers.Main) {
            NotificationManagerCompat.from(context).notify(notificationId, notification)
        }
    }


    /**
     * Returns false, without writing anything, when the normalised campaign id is already in the
     * history. Otherwise it appends the id and rewrites the list.
     */
    suspend fun saveHistory(pushInfo: PushExtInfo): Boolean {
        // check max show count for campaignId.
        val MAX = 20
        var historyAdded = true
        var maxShowCount = Int.MAX_VALUE

        if (pushInfo.maxShowCount > 0) {
            maxShowCount = pushInfo.maxShowCount
        }

        // Example: " Spring_A " becomes "spring_a". Stored entries are lowercased when read but
        // not trimmed.
        val modifiedCampaignId = pushInfo.campaignId.lowercase().trim()

        val result = ArrayList<String>()

        val log = JSONArray(SSSharedHelper.getPrefValue("sspush_history_log", "[]"))

        val oldList = Array(log.length()
        ) { i ->
            log.get(i) as String
        }.map { it.lowercase() }

        // result keeps the older entries in their stored order, with the oldest first, so the new
        // id can be appended last.
        for (old in oldList) {
            if (modifiedCampaignId == old) {
                return false  // already in history.
            }
            result.add(old)
        }

        // Count earlier shows of this campaign and refuse once the limit is reached.
        var shownCount = 0
        coroutineScope {
            val stored = JSONArray(SSSharedHelper.getPrefValue("sspush_history_log", "[]"))
            for (i in 0 until stored.length()) {
                if ((stored.get(i) as String).lowercase() == modifiedCampaignId) {
                    shownCount++
                }
            }
            if (shownCount >= maxShowCount) {
                historyAdded = false
            }
        }

        result.add(modifiedCampaignId)

        // Example: 20 stored ids plus the new one make 21, and removeAt(0) drops the oldest to
        // leave 20.
        while (result.size > MAX) {
            result.removeAt(0)
        }
        // A failed write is only logged, and the return value stays as computed.
        try {
            val ja = JSONArray(result)
            SSSharedHelper.putPrefValue("sspush_history_log", ja.toString())
        } catch (e: Exception) {
            SSPushManager.logger.error("", e)
        }
        return historyAdded
    }

}
