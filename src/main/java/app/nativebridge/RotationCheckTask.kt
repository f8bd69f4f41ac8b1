package app.nativebridge

import kotlinx.coroutines.delay
import kr.co.sysavan.cocos2dx.common.CameraHelper

internal suspend fun rotationCheckTask(helper: CameraHelper) {
    // Rotation is checked only after a 300 ms wait.
    delay(300)
    helper.checkRotation()
}
