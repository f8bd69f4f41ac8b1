package app.json

import org.json.JSONObject

/** The app's JSON helper: puts each pair into the object (a null value removes the key, as JSONObject.put does). */
object JsonUtils {
    @JvmStatic
    fun putAll(json: JSONObject, vararg pairs: Pair<String, Any?>) {
        for ((key, value) in pairs) {
            json.put(key, value)
        }
    }
}
