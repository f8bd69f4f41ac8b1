/*
 * Starts the push permission flow on the current activity, or returns if there is none.
 */
package app.launch

import app.push.SSPushManager
import org.cocos2dx.lib.Cocos2dxActivity

/** 활성 상태 체크 작업 */
suspend fun activityCheckTask() {
    val activity = Cocos2dxActivity.getActivity() ?: return
    SSPushManager.requestPermissionFlow(activity, null, 4)
}
