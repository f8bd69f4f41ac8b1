/*
 * Builds an HttpRequest for one JSON payload over WebLogSender's database and runs it with
 * NetworkHelper, then schedules sendPendingLogs on logScope.
 */
package app.weblog

import app.event.EventPayload
import billing2.NetworkHelper
import common.HttpRequest
import kr.co.sysavan.sscore.launchDelayed
import org.json.JSONObject

internal class LogSendTask(private val payload: JSONObject) {

    suspend fun run() {
        with(WebLogSender) {
            val database = getDatabase()
            // The request carries exactly one EventPayload, made from the payload's JSON text.
            val request = HttpRequest(
                database,
                arrayOf(payload.toString().let { EventPayload(0, it) }),
                13
            )
            NetworkHelper.execute(
                database.db,
                request
            )

            // Sends the remaining logs after a 2 second delay.
            logScope.launchDelayed(2_000) { sendPendingLogs() }
        }
    }

}
