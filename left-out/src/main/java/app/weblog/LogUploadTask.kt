/*
 * Builds an HttpRequest for one JSON payload over WebLogSender's database and runs it with
 * NetworkHelper, then calls sendPendingLogs directly, so run() returns only after that call
 * finishes.
 */
package app.weblog

import app.event.EventPayload
import billing2.NetworkHelper
import common.HttpRequest
import org.json.JSONObject

internal class LogUploadTask(private val payload: JSONObject) {

    suspend fun run() {
        with(WebLogSender) {
            val database = getDatabase()
            val request = HttpRequest(
                database,
                arrayOf(payload.toString().let { EventPayload(0, it) }),
                13
            )
            NetworkHelper.execute(
                database.db,
                request
            )
            sendPendingLogs()
        }
    }

}
