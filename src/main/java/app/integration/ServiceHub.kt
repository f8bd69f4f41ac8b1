/*
 * Turns JSON payloads into app objects: a push badge record, a scheduled local notification and an
 * event dialog description. Each parser is a static companion function that reads named fields,
 * fills defaults for optional ones and builds its object in a single constructor call. The badge
 * parser swallows every failure and returns null. The other two let JSONException reach the
 * caller, and the notification parser also lets ParseException through. The dialog parser
 * additionally resolves the image's cache path under the application cache directory.
 */
package app.integration

import android.graphics.Rect
import java.io.File
import kr.co.sysavan.sscore.AppContext
import org.json.JSONException
import org.json.JSONObject
import java.text.ParseException
import java.util.Calendar
import app.push.PushExtInfo as BadgeMessage
import app.push.LocalPushRecord as LocalNotification
import app.patcher2.EventDialog
import app.patcher2.CachedFile
import app.core.AppServices

class ServiceHub() {

    /**
     * Takes one argument and drops it, delegating to the primary constructor.
     */
    constructor(ignored: Any?) : this()

    companion object {
        @JvmStatic
        fun parseBadgeInfo(paramStr: String?): BadgeMessage? {
            // A null string returns null without any parsing.
            if (paramStr == null) {
                return null
            }
            // runCatching turns any failure, such as text that is not valid JSON, into null
            // through getOrNull.
            return runCatching {
                        val jsonObject = JSONObject(paramStr)
                        val badgeCnt = jsonObject.optInt("badge_cnt", 0)
                        // img_url and title use optString without a default. That yields an empty
                        // string when the key is missing, the same as the explicit defaults below.
                        val imgUrl = jsonObject.optString("img_url")
                        val title = jsonObject.optString("title")
                        val msg = jsonObject.optString("msg", "")
                        val campaignId = jsonObject.optString("campaign_id", "")
                        val schedulePlanId = jsonObject.optString("plan_id", "")
                        // A missing sent_time defaults to the current time in whole seconds. For
                        // example, 12345 ms becomes 12.
                        val sentTime =
                                jsonObject.optLong(
                                        "sent_time",
                                        (System.currentTimeMillis() / 1000),
                                )
                        val language = jsonObject.optString("language", "")
                        val method = jsonObject.optString("method", "")
                        val maxShowCount = jsonObject.optInt("max_show_cnt", 0)
                        val linkedPopupEventIdPrefix =
                                jsonObject.optString("linked_popup_event_id_prefix", "")
                        BadgeMessage(
                                badgeCnt,
                                imgUrl,
                                title,
                                msg,
                                campaignId,
                                schedulePlanId,
                                sentTime,
                                language,
                                method,
                                maxShowCount,
                                linkedPopupEventIdPrefix,
                        )
                    }
                    .getOrNull()
        }

        @Throws(ParseException::class, JSONException::class)
        @JvmStatic
        fun parseScheduledNotification(jsonObject: JSONObject): LocalNotification {
            // reqcode and firetime are required, because getInt and getString throw JSONException
            // when they are absent. The remaining fields fall back to empty strings, false or 0.
            val reqCode = jsonObject.getInt("reqcode")

            return Calendar.getInstance().run {
                // The shared DATE_FORMAT is used under its own lock, so concurrent callers never
                // parse with it at the same time. The parsed time replaces the calendar's current
                // time, and a null parse result throws NullPointerException.
                time = synchronized(LocalNotification.DATE_FORMAT) { LocalNotification.DATE_FORMAT.parse(jsonObject.getString("firetime")) }!!
                LocalNotification(
                        reqCode,
                        this,
                        jsonObject.optString("msg", ""),
                        jsonObject.optString("data", ""),
                        jsonObject.optString("picturepath", ""),
                        jsonObject.optString("title", ""),
                        jsonObject.optBoolean("silentmode", false),
                        jsonObject.optInt("noti_id", 0),
                )
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parseDialogConfig(jsonObject: JSONObject): EventDialog {
            // The type is lower-cased first, so IMAGE and Image both take the image branch. Any
            // other value builds a text dialog, which requires title, message and close_btn, while
            // ok_btn defaults to an empty string.
            return when (jsonObject.getString("type").lowercase()) {
                "image" -> {
                    val jsonObject2 = jsonObject.getJSONObject("image")
                    // The nested image object is parsed by AppServices.parseCachedFile, and its
                    // path is resolved as a file under the application cache directory.
                    val imageInfo = AppServices.parseCachedFile(jsonObject2)
                    val cacheDir = File(AppContext.sharedApplication.cacheDir, imageInfo.path)
                    EventDialog(
                            2, "", "", "", "",
                                    CachedFile(
                                            imageInfo.url,
                                            imageInfo.hash,
                                            cacheDir.absolutePath,
                                            true,
                                    ),
                            jsonObject.optJSONArray("ok_rect")?.let {
                                // Entries must be Int and there must be at least four, read as x,
                                // y, width and height. For example, [10, 20, 100, 50] becomes
                                // Rect(10, 20, 110, 70). A missing array gives null instead of a
                                // Rect.
                                val iArray = IntArray(it.length()) { index -> it[index] as Int }
                                Rect(iArray[0], iArray[1], iArray[0] + iArray[2], iArray[1] + iArray[3])
                            },
                            jsonObject.optJSONArray("close_rect")?.let {
                                val iArray = IntArray(it.length()) { index -> it[index] as Int }
                                Rect(iArray[0], iArray[1], iArray[0] + iArray[2], iArray[1] + iArray[3])
                            },
                            30,
                    )
                }
                else ->
                        EventDialog(
                                1,
                                jsonObject.getString("title"),
                                jsonObject.getString("message"),
                                jsonObject.optString("ok_btn", ""),
                                jsonObject.getString("close_btn"), null, null, null, 224,
                        )
            }
        }
    }
}
