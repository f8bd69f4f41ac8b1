/*
 * Records analytics events as JSON objects in a local store and uploads them in batches to a
 * configurable HTTP endpoint. Callers enter through logEvent2, logEventBlock or logWithTimestamp,
 * which stamp the local time and hand off to dispatchEvent. dispatchEvent builds the event JSON
 * and, when sending is allowed, stores it on a single-threaded coroutine scope and then runs
 * sendLogs under a mutex; otherwise it stores it synchronously. sendLogs drains the store twenty
 * events at a time, wraps each batch with device and app fields, and deletes the batch after the
 * POST returns. The flags are read on each call, so changing them affects only later events.
 */
package app.weblog

import android.content.SharedPreferences
import android.os.Build
import android.preference.PreferenceManager
import app.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kr.co.sysavan.sscore.AppContext
import kr.co.sysavan.sscore.Logger2
import kr.co.sysavan.sscore.NetworkState
import kr.co.sysavan.sscore.SSConfig
import kr.co.sysavan.sscore.TimedTaskRunner
import kr.co.sysavan.sscore.UdidHelper
import collector.LogCollector
import app.push.PushSetupTask
import app.event.EventPayload
import app.hint.EventParamsMapper
import okhttp3.FormBody
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.google.android.gms.internal.ads.xi
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object WebLogSender {

    private val logger = xi.q { }


    /**
     * Read each time a request is built, so changing it also redirects events already stored.
     */
    var endpoint = "https://log-receiver.example/app-logs"

    /**
     * When false, logWithTimestamp returns before any work, so events are dropped rather than
     * queued.
     */
    var isEnabled = true
    var isDebug = true
    /**
     * Chooses between storing then uploading asynchronously and a blocking store with no upload.
     * Events stored the blocking way wait until a later sending call drains them.
     */
    var isSendAllowed = true
    private val appVersion: String by lazy {
        PushSetupTask.SCORE_CONFIG_D.invoke() as String
    }

    private val database: LogCollector by lazy {
        PushSetupTask.COROUTINE_TASK.invoke() as LogCollector
    }

    // One at a time, so events are stored in the order they are logged.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))
    private val logScope = TimedTaskRunner(scope)

    /**
     * Held around the whole of sendLogs, so two drains never fetch the same oldest batch before
     * either deletes it.
     */
    private val sendingFlag = Mutex()



    private val prefs: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(AppContext.context)
    }

    /**
     * Calendar months start at 0, so January's 0 becomes "01". Each field is zero padded, giving a
     * fixed 19-character local-time string.
     */
    private val timestamp: String
        get() {
            val calendar = Calendar.getInstance()
            return String.format(
                Locale.ROOT,
                "%04d-%02d-%02d %02d:%02d:%02d",
                calendar[Calendar.YEAR],
                calendar[Calendar.MONTH] + 1,
                calendar[Calendar.DAY_OF_MONTH],
                calendar[Calendar.HOUR_OF_DAY],
                calendar[Calendar.MINUTE],
                calendar[Calendar.SECOND],
            )
        }

    @JvmStatic
    fun logEventBlock(eventName: String, block: EventParamsMapper) {
        // The mapper fills this map. Any exception from it or from logging is caught and logged,
        // so callers never see it.
        val param = mutableMapOf<String, Any?>()

        runCatching {
            block.putEventParams(param)
            logWithTimestamp(eventName, param)
        }.onFailure {
            logger.error("logEvent($eventName) { } threw exception.", it)
        }
    }


    private fun dispatchEvent(
        eventName: String,
        timestamp: String,
        isDebug: Boolean,
        eventParams: Map<String, Any?>,
        isSendNow: Boolean,
    ) {

        // A JSONException drops the event without storing it. Params are put after "event" and
        // "time", so a param with either key overwrites them.
        val body = try {
            JSONObject()
                .also {

                    // base
                    it.put("event", eventName)
                    it.put("time", timestamp)

                    // params
                    for ((key, value) in eventParams) {
                        it.put(key, value)
                    }
                }
        } catch (e: JSONException) {
            logger.debug("invalid json : event_id($eventName)")
            return
        }

        if (isDebug) {
            logger.debug("logEvent: [$eventName] ${eventParams.entries.joinToString(" , ") { "${it.key}:${it.value}" }}")
        }

        if (isSendNow) {
            scope.launch {
                database.insert(EventPayload(0, body.toString()))
                sendingFlag.withLock { sendLogs() } // one upload at a time: no batch is sent twice
            }
        } else {
            // Blocks the calling thread until the insert finishes. No upload is attempted on this
            // path.
            runBlocking {
                database.insert(EventPayload(0, body.toString()))
            }
        }
    }

    fun logWithTimestamp(eventName: String, params: Map<String, Any?>) {
        if (!isEnabled) return
        val time = timestamp

        dispatchEvent(eventName, time, isDebug, params, isSendAllowed)
    }


    @JvmStatic
    fun logEvent2(eventName: String, vararg pairs: Pair<String, Any?>) {
        // For duplicate keys, the last pair's value wins.
        val filteredParams = pairs.toMap()


        logWithTimestamp(eventName, filteredParams)
    }

    // Sends stored events in batches of 20, oldest first, deleting each batch after it was handled.
    private suspend fun sendLogs() {
        // When offline, events stay stored for a later sending call.
        if (!NetworkState.isConnected()) return

        while (true) {
            // Repeats until the store returns an empty list, so one call can send several batches.
            val events = database.getEvents(20)
            if (events.isEmpty()) return

            val logs = JSONArray()
            for (event in events) {
                // Stored events whose JSON fails to parse are skipped, yet they are still deleted
                // with their batch.
                runCatching {
                    logs.put(JSONObject(event.eventJson))
                }
            }

            val body = JSONObject()
            // The timezone field is the raw offset in seconds, ignoring daylight saving. For
            // example, UTC+9 gives 9·3600000 ms / 1000 = "32400".
            val fields = arrayOf<Pair<String, Any?>>(
                "id" to UdidHelper.getUdid(),
                "cms_id" to SSConfig.cmsId,
                "app_id" to SSConfig.storeAppId,
                "lang" to AppUtils.getLanguageCode(),
                "timezone" to (TimeZone.getDefault().rawOffset / 1000).toString(),
                "os" to "android",
                "device" to Build.DEVICE,
                "model" to Build.MODEL,
                "os_ver" to Build.VERSION.RELEASE.toString(),
                "app_ver" to appVersion,
                "country" to AppUtils.getCountryCode().lowercase(Locale.ROOT),
                "variant" to SSConfig.variant,
                "log" to logs,
            )
            for ((key, value) in fields) {
                // putOpt leaves out null values, so a missing field is simply absent from the
                // body.
                body.putOpt(key, value)
            }

            try {
                // If no event in the batch parsed, no request is sent, but the batch is still
                // deleted below.
                if (logs.length() > 0) {
                    val form = FormBody.Builder()
                        .add("data", body.toString())
                        .build()
                    val request = Request.Builder()
                        .url(endpoint)
                        .post(form)
                        .build()
                    AppUtils.awaitResponse(AppContext.httpClient.newCall(request))

                    logger.debug("Sending logs was completed. event count:${logs.length()}")
                    val sent = Array(logs.length()) { logs.get(it) as JSONObject }
                    for (item in sent) {
                        logger.verbose("- $item", null)
                    }
                }
                // Deletes through the last fetched id, so the next pass fetches the following
                // events.
                database.deleteUpTo(events.last().id)
            } catch (e: Exception) {
                logger.error("", e)
                return
            }
        }
    }


}
