/*
 * Waits one second, then sends "_moreapps_entered" to the host proxy with no payload.
 */
package app.nativebridge

import kotlinx.coroutines.delay
import kr.co.sysavan.cocos2dx.common.HostClientProxy

internal suspend fun moreAppsDelayTask() {
    delay(1000)
    HostClientProxy.onMessageFromClient("_moreapps_entered", null)
}
