package app.core

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import androidx.core.content.ContextCompat
import app.integration.ServiceHub
import app.push.LocalPushRecord
import app.push.PushExtInfo
import app.push.SSPushManager
import app.util.AppUtils
import java.io.File
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import kr.co.sysavan.sscore.AppContext
import kr.co.sysavan.sscore.AppPropertyStore
import kr.co.sysavan.sscore.Logger2 as SSLogger
import kr.co.sysavan.sscore.UdidHelper
import kr.co.sysavan.sspush.SSLocalPush
import org.json.JSONObject

class AppServices() {

    companion object {
        @JvmField
        val clickLogReporter = AppServices()

        /**
         * Does nothing unless a readable record is stored for this code. The PendingIntent must
         * match the scheduled one, with the same request code, target and action (the code as a
         * string), or AlarmManager.cancel finds nothing.
         */
        @JvmStatic
        fun cancelLocalPush(requestCode: Int) {
            val application = AppContext.application
            // loadLocalPush removes an unparseable record and returns null, so in that case no
            // alarm is cancelled.
            if (loadLocalPush(requestCode) != null) {
                val intent = Intent(application, SSLocalPush::class.java)
                intent.action = requestCode.toString()
                val broadcast = PendingIntent.getBroadcast(
                    application, requestCode, intent,
                    if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_IMMUTABLE else 0
                )
                val alarmManager = ContextCompat.getSystemService(application, AlarmManager::class.java)!!
                alarmManager.cancel(broadcast)
                removeLocalPush(requestCode)
            }
        }

        @JvmStatic
        fun toPushExtInfo(record: LocalPushRecord): PushExtInfo {
            val title = record.title
            val message = record.msg
            var pictureUri = record.pictureUri
            // A blank URI becomes "". An absolute path becomes a file URI, e.g. "/sdcard/p.png"
            // becomes "file:/sdcard/p.png". Anything else is kept as given.
            if (pictureUri.isNullOrBlank()) {
                pictureUri = ""
            } else if (pictureUri.startsWith("/")) {
                pictureUri = File(pictureUri).toURI().toString()
            }
            return PushExtInfo(pictureUri, title, message, null, 2033)
        }

        /**
         * Records are stored under the request code as a decimal string. A record that fails to
         * parse is logged, removed and reported as null.
         */
        @JvmStatic
        fun loadLocalPush(requestCode: Int): LocalPushRecord? {
            val pref = SSLocalPush.localPushAction.value
            val serialised = pref.getString(requestCode.toString(), null) ?: return null
            val result = runCatching { ServiceHub.parseScheduledNotification(JSONObject(serialised)) }
            if (result.exceptionOrNull() != null) {
                localPushLogger().error("getFromDb parsing error", null)
                removeLocalPush(requestCode)
            }
            return result.getOrNull()
        }

        @JvmStatic
        fun localPushLogger(): SSLogger {
            return SSLocalPush.localPushChannel.value
        }

        @JvmStatic
        fun processClickedIntent(intent: Intent?) {
            SSPushManager.logger.info("SSPushNotificationClickedActivity.process")
            SSPushManager.updateBadgeCount(0)
            // "sspush_handled" marks the intent so the same intent is not processed twice. An
            // intent without extras returns before it is marked. The badge is reset on every call.
            if (intent != null && !intent.getBooleanExtra("sspush_handled", false)) {
                val extras = intent.extras ?: return
                intent.putExtra("sspush_handled", true)
                val pushData = ServiceHub.parseBadgeInfo(extras.getString("sspush_json_bundle", null))
                if (pushData != null) {
                    val prefix = pushData.linkedPopupEventIdPrefix
                    if (!prefix.isNullOrBlank()) {
                        SSPushManager.logger.debug("Set LinkedPopupEventIdPrefix = $prefix", null)
                        AppPropertyStore.put("sspatcher_linked_popup_event_id_prefix", prefix)
                        val currentTimeMillis = System.currentTimeMillis()
                        // Stores an expiry one day ahead, in milliseconds, as a string. Example:
                        // now 1,000 gives "86401000".
                        AppPropertyStore.put("sspatcher_linked_popup_expired_time", (TimeUnit.DAYS.toMillis(1L) + currentTimeMillis).toString())
                    }
                    AppContext.scope.launch {
                        clickLogReporter.sendClickLog(pushData)
                    }
                }
            }
        }

        @JvmStatic
        fun removeLocalPush(requestCode: Int) {
            val pref = SSLocalPush.localPushAction.value
            val editor = pref.edit()
            editor.remove(requestCode.toString())
            editor.apply()
        }
    }

    /**
     * Sends nothing without both a campaign id and a plan id. Failures are logged and never
     * thrown.
     */
    suspend fun sendClickLog(pushData: PushExtInfo) {
        if (pushData.campaignId.isNullOrBlank() || pushData.planId.isNullOrBlank()) {
            return
        }
        runCatching {
            val body = JSONObject(
                mapOf(
                    "device_lang" to AppUtils.getLanguageCode(),
                    "msg_lang" to pushData.language,
                    "method" to pushData.method,
                    "country" to AppUtils.getCountryCode(),
                    "timezone" to TimeZone.getDefault().rawOffset / 1000,
                    "device_id" to UdidHelper.getUdid(),
                    "bundle_or_pkg" to AppContext.application.packageName,
                    "sdk_ver" to 2,
                    "recved_ts" to pushData.sentTime,
                    "clicked_ts" to System.currentTimeMillis() / 1000,
                    "campaign_id" to pushData.campaignId
                )
            ).toString(1)
            val url = SSPushManager.config.apiUrl + "/api/v3/plan/" + pushData.planId + "/click_log/"
            AppUtils.awaitResponse(AppUtils.newPostCall(AppContext.httpClient, url, body))
            SSPushManager.logger.debug("Sending click log is success.\n$body", null)
        }.onFailure {
            SSPushManager.logger.error("Sending click log is failed", it)
        }
    }
}
