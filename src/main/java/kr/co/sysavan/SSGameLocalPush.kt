/*
 * Schedules, cancels and clears local notifications as alarms that fire a broadcast to
 * SSLocalPush. addLocalPush parses the date, drops past dates and cancels any push under the same
 * key. It then saves the record's JSON in SSLocalPush.localPushAction's preferences under its
 * request code and sets an alarm. Keys map to request codes by string hash, so removeLocalPush
 * cancels by that same code. removeAllLocalPushes cancels every code found in the saved records.
 */
package kr.co.sysavan

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import app.core.AppServices
import app.integration.ServiceHub
import java.util.Calendar
import java.util.Locale
import java.util.Random
import kr.co.sysavan.sscore.AppContext
import kr.co.sysavan.sspush.SSLocalPush
import org.json.JSONObject
import app.push.LocalPushRecord

object SSGameLocalPush {
    @JvmStatic
    fun addLocalPush(key: String, date: String, msg: String, reserved: Int, picturePath: String) {
        val now = Calendar.getInstance()
        val dateFormat = java.text.SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
        var calendar = dateFormat.calendar
        try {
            dateFormat.parse(date)?.let {
                calendar = dateFormat.calendar
            }
        } catch (e: java.text.ParseException) {
            // The formatter's own calendar stays at its default century start, 80 years back, so
            // a date that doesn't parse counts as past below.
        }

        // A past or unparsable date schedules nothing and leaves any existing push under the key
        // in place.
        if (calendar.before(now)) return
        removeLocalPush(key)

        val reqCode = convertKeyToReqCode(key)

        val record = LocalPushRecord(reqCode, calendar, msg, "", picturePath, "", false, Random().nextInt())
        val appContext = AppContext.sharedApplication

        val i = Intent(appContext, SSLocalPush::class.java)
        i.putExtra("localpushinfo", record.toJson().toString())
        // The action and the request code both carry reqCode, so with FLAG_UPDATE_CURRENT a push
        // under the same key replaces the earlier intent's extras.
        i.action = "${record.reqCode}"
        var flag = PendingIntent.FLAG_UPDATE_CURRENT
        if (Build.VERSION.SDK_INT >= 23) {
            flag = flag or PendingIntent.FLAG_IMMUTABLE
        }
        val pendingAlarm = PendingIntent.getBroadcast(appContext, record.reqCode, i, flag)

        val editor = SSLocalPush.localPushAction.value.edit()
        editor.putString("${record.reqCode}", record.toJson().toString())
        editor.apply()


        val alarmManager = ContextCompat.getSystemService(appContext, AlarmManager::class.java)!!
        var setExact = false
        // From API 31, exact alarms need the app to be allowed to use them; otherwise an inexact
        // alarm is set, and it may fire late.
        if (Build.VERSION.SDK_INT >= 31) {
            if (alarmManager.canScheduleExactAlarms()) {
                setExact = true
            }
        } else {
            setExact = true
        }

        if (Build.VERSION.SDK_INT < 23) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, record.calendar.timeInMillis, pendingAlarm)
        } else {
            if (setExact) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, record.calendar.timeInMillis, pendingAlarm)
            } else {
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, record.calendar.timeInMillis, pendingAlarm)
            }
        }
    }

    @JvmStatic
    fun removeAllLocalPushes() {
        val localPushValues = SSLocalPush.localPushAction.value.all.values


        val jobs = localPushValues.map {
            // A record that isn't a string or doesn't parse is logged and skipped, so one bad
            // entry doesn't stop the others from being cancelled.
            runCatching {
                ServiceHub.parseScheduledNotification(JSONObject(it as String))
            }
        }.onEach { innerResult ->
            innerResult.onFailure { e ->
                AppServices.localPushLogger().error("..", e)
            }
        }.mapNotNull { it.getOrNull() }

        for (job in jobs.toList()) {
            AppServices.cancelLocalPush(job.reqCode)
        }
    }


    @JvmStatic
    private fun convertKeyToReqCode(reqKey: String): Int {
        // Different keys with equal hashes share a code and replace each other; "abc" maps to
        // 96354.
        return reqKey.hashCode()
    }

    @JvmStatic
    fun removeLocalPush(key: String) {
        val reqCode = convertKeyToReqCode(key)

        AppServices.cancelLocalPush(reqCode)
    }

}
