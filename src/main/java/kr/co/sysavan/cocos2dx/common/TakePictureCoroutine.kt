package kr.co.sysavan.cocos2dx.common

suspend fun CameraHelper.takePicture(onCaptureComplete: CameraHelper.OnCaptureComplete) {
    // Any failure becomes an empty path, which is reported as an unsuccessful capture.
    val path = runCatching { takePictureReal() }.getOrDefault("")
    currentState = CameraHelper.State.DoneTakingPicture
    onCaptureComplete.onCaptureComplete(!path.isBlank(), path)
}
