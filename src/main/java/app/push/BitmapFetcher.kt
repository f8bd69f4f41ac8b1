/*
 * Reads an image from an https URL, a bundled asset path or any other URI the content resolver can
 * open, and decodes it into a bitmap. Any error is logged and turns into a null result.
 */
package app.push

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import app.util.AppUtils
import kr.co.sysavan.sscore.AppContext
import java.io.IOException

suspend fun BitmapFetcher(url: String) : Bitmap? {
    return try {
        val inputStream = if (url.startsWith("https://")) {
            val response = AppUtils.awaitResponse(AppUtils.newGetCall(AppContext.getScope(), url))
            // A response without a body becomes an exception so that it reaches the shared catch
            // and yields null.
            response.body?.source()?.inputStream() ?: throw IOException("Body is empty")
        }
        else if (url.startsWith("file:///android_asset/")) {
            // Asset paths are relative, so the URL prefix is stripped.
            AppContext.getSharedApplication().assets.open(url.removePrefix("file:///android_asset/"))
        }
        else {
            AppContext.getSharedApplication().contentResolver.openInputStream(Uri.parse(url))
        }
        inputStream.use {
            BitmapFactory.decodeStream(it)
        }
    } catch (e: Throwable) {
        logError(exception = e)
        null
    }
}
