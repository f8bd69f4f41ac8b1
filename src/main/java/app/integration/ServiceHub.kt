package app.integration

import android.graphics.Rect
import java.io.File
import kr.co.sysavan.sscore.AppContext
import org.json.JSONException
import org.json.JSONObject
import app.patcher2.EventDialog
import app.patcher2.CachedFile
import app.core.AppServices

class ServiceHub() {

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun parseDialogConfig(jsonObject: JSONObject): EventDialog {
            // The type match ignores case. Any type other than "image", including an unknown one,
            // builds the text dialog (kind 1). That dialog requires title, message and close_btn;
            // ok_btn defaults to "".
            return when (jsonObject.getString("type").lowercase()) {
                "image" -> {
                    val jsonObject2 = jsonObject.getJSONObject("image")
                    val imageInfo = AppServices.parseCachedFile(jsonObject2)
                    // The image is expected under the app cache directory at the localPath from
                    // the image info.
                    val cacheDir = File(AppContext.sharedApplication.cacheDir, imageInfo.path)
                    EventDialog(
                            2, "", "", "", "",
                                    CachedFile(
                                            imageInfo.url,
                                            imageInfo.hash,
                                            cacheDir.absolutePath,
                                            true,
                                    ),
                            jsonObject.optJSONArray("ok_rect")?.let {
                                // The array holds x, y, width and height, and is converted to
                                // left, top, right and bottom. For example, [10, 20, 100, 40]
                                // becomes Rect(10, 20, 110, 60). Fewer than 4 entries throws an
                                // index error, and a non-Int entry throws ClassCastException. An
                                // absent key leaves the area null.
                                val iArray = IntArray(it.length()) { index -> it[index] as Int }
                                Rect(iArray[0], iArray[1], iArray[0] + iArray[2], iArray[1] + iArray[3])
                            },
                            jsonObject.optJSONArray("close_rect")?.let {
                                val iArray = IntArray(it.length()) { index -> it[index] as Int }
                                Rect(iArray[0], iArray[1], iArray[0] + iArray[2], iArray[1] + iArray[3])
                            },
                            30,
                    )
                }
                else ->
                        EventDialog(
                                1,
                                jsonObject.getString("title"),
                                jsonObject.getString("message"),
                                jsonObject.optString("ok_btn", ""),
                                jsonObject.getString("close_btn"), null, null, null, 224,
                        )
            }
        }
    }
}
