/*
 * Handles the app side of push notifications and patcher configuration. It keeps local push
 * records in a preference store keyed by request code, cancels their alarms, and converts records
 * to PushExtInfo. It reacts once to each clicked push intent and then reports the click to the
 * push server in a coroutine. It also parses patcher version config JSON: cached file entries and
 * events, with events filtered by the device's time zone, language and country. Finally, it opens
 * NPK packages through NPKApi.
 */
package app.core

import app.integration.ServiceHub
import app.patch.PatchManager
import app.patcher2.CachedFile
import app.patcher2.PatcherEvent
import app.patcher2.VersionConfig
import app.util.AppUtils
import app.npk.NpkPackage
import kr.co.sysavan.android_npk2.NPKApi
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import app.push.LocalPushRecord
import app.push.PushExtInfo
import app.push.SSPushManager
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import kr.co.sysavan.sscore.AppContext
import kr.co.sysavan.sscore.AppPropertyStore
import kr.co.sysavan.sscore.Logger2 as SSLogger
import kr.co.sysavan.sscore.UdidHelper
import kr.co.sysavan.sspush.SSLocalPush

/**
 * sendClickLog is the only instance member. The companion keeps an instance so that its static
 * helpers can call it.
 */
class AppServices() {

    companion object {
        /**
         * Builds a "WEBVIEW_EVENT" intent that carries the key and event type as extras.
         */
        @JvmStatic
        fun createWebViewEventIntent(key: Int, type: app.constants.WebViewEvent): Intent {
            return Intent("WEBVIEW_EVENT").putExtra("EXTRA_KEY", key).putExtra("EXTRA_TYPE", type)
        }

        @JvmField
        val clickLogReporter = AppServices()

        @JvmStatic
        fun cancelLocalPush(requestCode: Int) {
            val application = AppContext.application
            // Only a stored record that parses triggers cancellation. A record that fails to parse
            // is deleted inside loadLocalPush, and no alarm is cancelled for it.
            if (loadLocalPush(requestCode) != null) {
                val intent = Intent(application, SSLocalPush::class.java)
                intent.action = requestCode.toString()
                // The intent is rebuilt with the same component, the request code as its action,
                // and the same request code. These match the scheduled intent, so AlarmManager can
                // find and cancel it. From API 23, FLAG_IMMUTABLE is added.
                val broadcast = PendingIntent.getBroadcast(
                    application, requestCode, intent,
                    if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_IMMUTABLE else 0
                )
                val alarmManager = ContextCompat.getSystemService(application, AlarmManager::class.java)!!
                alarmManager.cancel(broadcast)
                // The stored record is deleted only after the alarm is cancelled.
                removeLocalPush(requestCode)
            }
        }

        @JvmStatic
        fun toPushExtInfo(record: LocalPushRecord): PushExtInfo {
            val title = record.title
            val message = record.msg
            var pictureUri = record.pictureUri
            // A blank picture URI becomes "". An absolute path such as "/sdcard/a.png" becomes
            // "file:/sdcard/a.png". Anything else, such as an http URL, is kept as it is.
            if (pictureUri.isNullOrBlank()) {
                pictureUri = ""
            } else if (pictureUri.startsWith("/")) {
                pictureUri = File(pictureUri).toURI().toString()
            }
            return PushExtInfo(pictureUri, title, message, null, 2033)
        }

        @JvmStatic
        fun loadLocalPush(requestCode: Int): LocalPushRecord? {
            val pref = SSLocalPush.localPushAction.value
            val serialised = pref.getString(requestCode.toString(), null) ?: return null
            // Records are stored as JSON strings under the request code in decimal, such as
            // "1001".
            val result = runCatching { ServiceHub.parseScheduledNotification(JSONObject(serialised)) }
            // A record that cannot be parsed is logged and deleted, so later calls return null at
            // once instead of failing again.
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
            // The badge is reset to 0 on every call, even for a null intent or one that was
            // already handled.
            SSPushManager.updateBadgeCount(0)
            // The "sspush_handled" extra marks an intent as processed. It is set before any
            // parsing, so the same intent, if delivered again, is ignored.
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
                        // The linked popup prefix expires one day after the click. A click at
                        // 1,000,000 ms stores "87400000".
                        AppPropertyStore.put("sspatcher_linked_popup_expired_time", (TimeUnit.DAYS.toMillis(1L) + currentTimeMillis).toString())
                    }
                    // The click log is sent in AppContext.scope, so this method returns without
                    // waiting for the network.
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

        /** The patcher's progress reporter: present, progress goes to the game. */
        @JvmField
        val defaultBannerAd = AppServices()

        @JvmStatic
        fun getLocalPathFromUrl(url: String): String {
            val path = android.net.Uri.parse(url).path!!
            return path.trimStart('/').replace("/", "_")
        }


        @JvmStatic
        @Throws(JSONException::class)
        fun parseCachedFile(json: JSONObject): CachedFile {
            val url = json.getString("url")
            val checksum = json.optString("checksum", "")
            // The default local path is worked out from the URL even when "localpath" is present.
            // A missing "url" throws JSONException.
            val localPath = json.optString("localpath", getLocalPathFromUrl(url))
            return CachedFile(url, checksum, localPath, false)
        }

        /**
         * Returns null when the event targets another time zone, language or country, or when a
         * required field inside runCatching is missing. A missing "expose" object throws
         * JSONException to the caller.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parseEvent(jRoot: JSONObject): PatcherEvent? {
            val language = AppUtils.getLanguageCode().lowercase(Locale.ROOT)
            val country = AppUtils.getCountryCode().uppercase(Locale.ROOT)
            // Uses the standard-time offset in seconds, ignoring daylight saving, so UTC+9 gives
            // 32400 and that must appear in the event's "timezone" array.
            val timezone = TimeZone.getDefault().rawOffset / 1000

            val timezoneArray = jRoot.optJSONArray("timezone")
            val timezoneMatched: Boolean
            if (timezoneArray != null) {
                // Array elements are cast to Int, so a non-integer entry throws ClassCastException
                // rather than JSONException.
                val timezones = Array(timezoneArray.length()) { timezoneArray.get(it) as Int }
                timezoneMatched = timezones.contains(timezone)
            } else {
                timezoneMatched = true
            }

            val languageArray = jRoot.optJSONArray("language")
            val languageMatched: Boolean
            if (languageArray != null) {
                val languages = Array(languageArray.length()) { languageArray.get(it) as String }
                val lowered = ArrayList<String>(languages.size)
                for (item in languages) {
                    lowered.add(item.lowercase(Locale.ROOT))
                }
                // Language codes are compared in lowercase and country codes in uppercase, so "KO"
                // in the event matches a device language of "ko".
                languageMatched = lowered.contains(language)
            } else {
                languageMatched = true
            }

            val condition = jRoot.optJSONObject("condition")
            val countryMatched: Boolean
            if (condition != null) {
                val restrictedArray = condition.optJSONArray("restricted_country")
                val restrictedCountries: ArrayList<String>?
                if (restrictedArray != null) {
                    val countries = Array(restrictedArray.length()) { restrictedArray.get(it) as String }
                    restrictedCountries = ArrayList(countries.size)
                    for (item in countries) {
                        restrictedCountries.add(item.uppercase(Locale.ROOT))
                    }
                } else {
                    restrictedCountries = null
                }
                val allowedArray = condition.optJSONArray("allowed_country")
                val allowedCountries: ArrayList<String>?
                if (allowedArray != null) {
                    val countries = Array(allowedArray.length()) { allowedArray.get(it) as String }
                    allowedCountries = ArrayList(countries.size)
                    for (item in countries) {
                        allowedCountries.add(item.uppercase(Locale.ROOT))
                    }
                } else {
                    allowedCountries = null
                }
                // A restricted list blocks the country. A missing allowed list admits everyone.
                // With country "KR", restricted ["kr"] excludes the device even if "kr" is also in
                // the allowed list.
                val restricted = restrictedCountries?.contains(country) ?: false
                val allowed = allowedCountries?.contains(country) ?: true
                countryMatched = !restricted && allowed
            } else {
                countryMatched = true
            }

            // Condition fields take their defaults when "condition" is absent: check_scheme "",
            // installed "not", paid "both", run_installed_app false.
            if (timezoneMatched && languageMatched && countryMatched) {
                val jCond = jRoot.optJSONObject("condition")
                val paid: String
                val installed: String
                val checkScheme: String
                val runInstalledApp: Boolean
                if (jCond != null) {
                    checkScheme = jCond.optString("check_scheme", "")
                    installed = jCond.optString("installed", "not")
                    runInstalledApp = jCond.optBoolean("run_installed_app", false)
                    paid = jCond.optString("paid", "both")
                } else {
                    paid = "both"
                    installed = "not"
                    checkScheme = ""
                    runInstalledApp = false
                }
                val jExpose = jRoot.getJSONObject("expose")
                // "times" maps to 1 and "period" maps to 2. "until_ok", a missing type or any
                // unknown type maps to 3.
                val exposeType = when (jExpose.optString("type").lowercase(Locale.ROOT)) {
                    "times" -> 1
                    "period" -> 2
                    "until_ok" -> 3
                    else -> 3
                }
                val exposeValue = jExpose.optLong("value", 0L)
                // A missing event_id, start_date, end_date or dialog, or any failure from
                // parseDialogConfig, turns into null for this event instead of an exception.
                return runCatching {
                    val eventId = jRoot.getString("event_id")
                    val startDate = jRoot.getString("start_date")
                    val endDate = jRoot.getString("end_date")
                    val url = jRoot.optString("url", "")
                    val urlInApp = jRoot.optBoolean("url_in_app", false)
                    val dialog = ServiceHub.parseDialogConfig(jRoot.getJSONObject("dialog"))
                    PatcherEvent(
                        eventId, startDate, endDate, url, exposeValue, urlInApp, exposeType, dialog,
                        checkScheme, installed, paid, runInstalledApp, false
                    )
                }.getOrNull()
            }
            return null
        }

        /**
         * A missing "listdata" or "app_info", or a JSONException from any event, is logged and
         * gives null for the whole config. Events that parseEvent rejects are dropped one by one.
         */
        @JvmStatic
        fun parseVersionConfig(json: JSONObject): VersionConfig? {
            try {
                val cachedFile = parseCachedFile(json.getJSONObject("listdata"))
                val appInfo = json.getJSONObject("app_info")
                val eventArray = json.optJSONArray("event")
                val events: ArrayList<PatcherEvent>?
                if (eventArray != null) {
                    val objects = Array(eventArray.length()) { eventArray.get(it) as JSONObject }
                    events = ArrayList()
                    for (item in objects) {
                        val event = parseEvent(item)
                        if (event != null) {
                            events.add(event)
                        }
                    }
                } else {
                    events = null
                }
                val notice = appInfo.optString("notice", "")
                // Without a "version" the value is -1.0. force_update is true only for the exact
                // value 1.
                val version = appInfo.optDouble("version", -1.0)
                val forceUpdate = appInfo.optInt("force_update", 0) == 1
                // A missing "event" array gives an empty list, never null.
                return VersionConfig(cachedFile, version, forceUpdate, notice, events ?: ArrayList<PatcherEvent>())
            } catch (e: JSONException) {
                PatchManager.logger.error("", e)
                return null
            }
        }

        @JvmStatic
        fun openNpkPackage(file: File, keys: Array<Int>): NpkPackage? {
            if (file.isFile && file.exists()) {
                // The key count picks the API call: 0 keys open with zero keys, 2 keys use the
                // extended call, and 4 keys use the plain call. Any other count throws
                // IllegalStateException, even when the file does not exist... only after the file
                // check passes.
                val handle = when (keys.size) {
                    0 -> NPKApi.openNPKPackageEx(file.absolutePath, 0, 0)
                    2 -> NPKApi.openNPKPackageEx(file.absolutePath, keys[0], keys[1])
                    4 -> NPKApi.openNPKPackage(file.absolutePath, keys[0], keys[1], keys[2], keys[3])
                    else -> throw IllegalStateException("Key length must be 0 or 2 or 4")
                }
                // A handle of 0 means the open failed and gives null. A missing file or a
                // directory also gives null.
                if (handle != 0L) {
                    return NpkPackage(handle)
                }
            }
            return null
        }

    }

    suspend fun sendClickLog(pushData: PushExtInfo) {
        // Pushes that lack a campaign or plan id are skipped without a request.
        if (pushData.campaignId.isNullOrBlank() || pushData.planId.isNullOrBlank()) {
            return
        }
        // Any exception from building or sending the request is caught and logged, and there is no
        // retry.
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
            // The body is JSON indented by one space. Times are Unix seconds and the time zone is
            // the raw offset in seconds. The body is sent by POST to
            // {apiUrl}/api/v3/plan/{planId}/click_log/.
            val url = SSPushManager.config.apiUrl + "/api/v3/plan/" + pushData.planId + "/click_log/"
            AppUtils.awaitResponse(AppUtils.newPostCall(AppContext.httpClient, url, body))
            SSPushManager.logger.debug("Sending click log is success.\n$body", null)
        }.onFailure {
            SSPushManager.logger.error("Sending click log is failed", it)
        }
    }
}
