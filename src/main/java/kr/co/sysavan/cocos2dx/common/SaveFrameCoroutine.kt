/*
 * Turns a captured image into a cropped JPEG in localFolder and returns its path, or an empty
 * string when data is null or saving fails. The preview is reset on the main thread with the
 * source bitmap before the file is written.
 */
package kr.co.sysavan.cocos2dx.common

import android.graphics.RectF
import app.nativebridge.CameraPreviewResetTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun CameraHelper.saveFrame(data: ByteArray?): String {
    // 90 or 270 degrees means width and height are swapped.
    val isTransformed = setOf(90, 270).contains(displayOrientation)

    val crop = RectF(preview?.captureRateRt)
    val finalPath = if (data == null) "" else {
        val scale = calcSamplingSize(
            data,
            isTransformed,
            CameraHelper.Size(crop.width(), crop.height())
        )

        val (srcBmp, outBmp) = createSrcAndCropBmp(data, scale, crop, displayOrientation)

        // Runs on Main whatever dispatcher the caller uses, and runs even when srcBmp is null.
        withContext(Dispatchers.Main) {
            CameraPreviewResetTask(this@saveFrame, srcBmp, null).invokeSuspend(Unit)
        }
        if (srcBmp != null) {
            val path = File(
                localFolder,
                "aniphoto_" + System.currentTimeMillis() + ".jpg"
            ).absolutePath
            // outBmp is recycled only after a successful save.
            if (CameraHelper.saveBitmapFile(outBmp!!, path)) {
                outBmp.recycle()
                path
            } else ""
        } else ""
    }
    System.gc()
    return finalPath
}
