/*
 * Waits up to three seconds for the activity's flow to report true and logs the outcome. It then
 * sends every params entry to the client, mapped by ConfigEntryMapper and joined with ";".
 */
package app.ads

import kotlinx.coroutines.withTimeoutOrNull
import kr.co.sysavan.cocos2dx.common.HostClientProxy
import kr.co.sysavan.mothergoose.GameActivity

class FetchRemoteConfigJob(private val activity: GameActivity) {

    suspend fun run() {
        GameActivity.logger.debug("fetchRemoteConfig start", null)
        val l: Long = 3000
        // On timeout this yields null, so success becomes false, and the params are still sent.
        val success = withTimeoutOrNull(l) {
            CollectFlowJob(activity).run()
        } ?: false
        GameActivity.logger.debug("fetchRemoteConfig fetchComplete $success", null)

        HostClientProxy.sendMessageToClient("fetchRemoteConfig_result", activity.params.entries.joinToString(";", transform = ConfigEntryMapper(activity)))
    }
}
