/*
 * Passes a clicked push's PushExtInfo to PushClickHandler.handleClick, together with the handler
 * held by SSPushNotificationClickedActivity.
 */
package app.push

import app.click.PushClickHandler
import kr.co.sysavan.sspush.SSPushNotificationClickedActivity

suspend fun clickedActivityJob(pushInfo: PushExtInfo) {
    PushClickHandler.handleClick(SSPushNotificationClickedActivity.handler, pushInfo)
}
