package app.push

import app.util.AppUtils
import kr.co.sysavan.sscore.AppContext
import kr.co.sysavan.sscore.AppIdentity
import kr.co.sysavan.sscore.Logger2

suspend fun registerEndpointJob(
    pushToken: String?,
    optional: String,
    updateSessionTime: Boolean,
) {
    // Every Throwable is caught and logged, so callers never see a failure.
    try {
        // Nothing is sent while no app id is set.
        if (AppIdentity.getAppId().isBlank()) return

        val registerEndpointBody = PushInfoCollector.collectInfo(
            pushToken,
            optional,
            updateSessionTime
        ).toJson().toString(1)
        Logger2.info(SSPushManager.getLogger(), "registerEndpointBody\n$registerEndpointBody")

        // The path is appended directly to apiUrl.
        val apiUrl = SSPushManager.getConfig().apiUrl + "/api/v3/endpoint/"

        val ctx = AppContext.getHttpClient()
        AppUtils.awaitResponse(
            AppUtils.newPostCall(ctx, apiUrl, registerEndpointBody)
        )
        SSPushManager.getLogger().debug(
            "sendToSSPushServer request success. updateSessionTime:$updateSessionTime",
            null,
        )
        // Reached only after awaitResponse returns without throwing, so sync times mark successful
        // requests.
        val syncTime: Long = System.currentTimeMillis()
        PushPrefs.lastSyncTime.c(syncTime)

        // Record the last session registration time
        if (updateSessionTime) {
            PushPrefs.lastSessionTime.c(System.currentTimeMillis())
        }
    } catch (e: Throwable) {
        SSPushManager.getLogger().error("sendToSSPushServer request failed. $e", null)
    }
}
