/*
 * Takes a picture with the helper's camera and suspends until the picture callback delivers the
 * bytes, then saves the frame on the default dispatcher and returns whatever saveFrame returns.
 */
package app.nativebridge

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.sysavan.cocos2dx.common.CameraHelper
import kr.co.sysavan.cocos2dx.common.saveFrame

internal suspend fun cameraCaptureTask(helper: CameraHelper): Any? {
    // With no camera, the continuation resumes with null at once, so saveFrame receives null.
    val pictureByteArray = suspendCoroutine<ByteArray?> { continuation ->
        helper.camera?.takePicture(
            ShutterCallbackNotifier.INSTANCE,
            null,
            PictureCallbackAdapter(continuation)
        ) ?: continuation.resume(null)
    }

    return withContext(Dispatchers.Default) {
        helper.saveFrame(pictureByteArray)
    }
}
