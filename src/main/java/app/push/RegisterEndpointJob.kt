/*
 * Registers the device's push token with the push server. When an app id is configured, it
 * collects device info into JSON and posts it to the endpoint API. Only after the request
 * completes does it pass the current time to LAST_SYNC_TIME.c, and to LAST_FULL_SYNC_TIME.c as
 * well when updateSessionTime is true. Every failure is logged and swallowed.
 */
package app.push

import app.util.AppUtils
import kr.co.sysavan.sscore.AppContext
import kr.co.sysavan.sscore.SSConfig
import kr.co.sysavan.sscore.Logger2

suspend fun registerEndpointJob(
    pushToken: String,
    optional: String,
    updateSessionTime: Boolean,
) {
    try {
        // Nothing is sent while no app id is set.
        if (SSConfig.getCmsId().isBlank()) return

        val registerEndpointBody = PushInfoCollector.collectInfo(
            pushToken,
            optional,
            updateSessionTime
        ).toJson().toString(1)
        Logger2.info(SSPushManager.logger, "registerEndpointBody\n$registerEndpointBody")

        val apiUrl = SSPushManager.config.apiUrl + "/api/v3/endpoint/"

        val ctx = AppContext.getHttpClient()
        AppUtils.awaitResponse(
            AppUtils.newPostCall(ctx, apiUrl, registerEndpointBody)
        )
        SSPushManager.logger.debug(
            "sendToSSPushServer request success. updateSessionTime:$updateSessionTime",
            null,
        )
        val syncTime: Long = System.currentTimeMillis()
        // Reached only if newPostCall and awaitResponse return without throwing, so a failed
        // request leaves both sync times unchanged.
        PushPrefs.LAST_SYNC_TIME.c(syncTime)

        // Record the last session registration time
        if (updateSessionTime) {
            PushPrefs.LAST_FULL_SYNC_TIME.c(System.currentTimeMillis())
        }
    } catch (e: Throwable) {
        // Any Throwable, coroutine cancellation included, ends up here, so callers never receive
        // an error.
        SSPushManager.logger.error("sendToSSPushServer request failed. $e", null)
    }
}
