package kr.co.sysavan.cocos2dx.common

import kotlin.coroutines.cancellation.CancellationException

suspend fun CameraHelper.takePicture(onCaptureComplete: CameraHelper.OnCaptureComplete) {
    // Any failure other than cancellation becomes an empty path, which is reported as an unsuccessful capture.
    val path = runCatching { takePictureReal() }
        .onFailure { if (it is CancellationException) throw it }
        .getOrDefault("")
    currentState = CameraHelper.State.DoneTakingPicture
    onCaptureComplete.onCaptureComplete(!path.isBlank(), path)
}
