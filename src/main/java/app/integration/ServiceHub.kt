package app.integration

import java.text.ParseException
import java.util.Calendar
import org.json.JSONException
import org.json.JSONObject
import app.push.PushExtInfo as BadgeMessage
import app.push.LocalPushRecord as LocalNotification

class ServiceHub() {

    constructor(ignored: Any?) : this()

    companion object {
        @JvmStatic
        fun parseBadgeInfo(paramStr: String?): BadgeMessage? {
            // Null input yields null. Malformed JSON, or any other exception while building, also
            // yields null through runCatching instead of throwing.
            if (paramStr == null) {
                return null
            }
            return runCatching {
                        val jsonObject = JSONObject(paramStr)
                        val badgeCnt = jsonObject.optInt("badge_cnt", 0)
                        // With no default given, org.json returns "" for an absent img_url or
                        // title.
                        val imgUrl = jsonObject.optString("img_url")
                        val title = jsonObject.optString("title")
                        val msg = jsonObject.optString("msg", "")
                        val campaignId = jsonObject.optString("campaign_id", "")
                        val schedulePlanId = jsonObject.optString("plan_id", "")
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
            val reqCode = jsonObject.getInt("reqcode")

            return Calendar.getInstance().run {
                // reqcode and firetime are required. A firetime the format cannot parse throws
                // ParseException. The Calendar uses the default time zone.
                time = LocalNotification.DATE_FORMAT.parse(jsonObject.getString("firetime"))!!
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
    }
}
