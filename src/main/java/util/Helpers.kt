package util

import android.net.Uri
import okhttp3.Call
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/**
 * AppAuth's JSON helpers (net.openid.appauth.JsonUtil, package-private there) under the name
 * PidAuthManager's copy of AuthState.jsonSerialize calls them by, and the call helper it sends with.
 */
object Helpers {
    /** JsonUtil.put(json, field, String) */
    @JvmStatic fun put(json: JSONObject, field: String, value: String) { json.put(field, value) }

    /** JsonUtil.putIfNotNull(json, field, String) */
    @JvmStatic fun putIfNotNull(json: JSONObject, field: String, value: String?) { if (value != null) json.put(field, value) }

    /** JsonUtil.put(json, field, JSONObject) */
    @JvmStatic fun putObject(json: JSONObject, field: String, value: JSONObject) { json.put(field, value) }

    /** JsonUtil.put(json, field, JSONArray) */
    @JvmStatic fun putArray(json: JSONObject, field: String, value: JSONArray) { json.put(field, value) }

    /** JsonUtil.putIfNotNull(json, field, Uri) */
    @JvmStatic fun putUriIfNotNull(json: JSONObject, field: String, value: Uri?) { if (value != null) json.put(field, value.toString()) }

    /** JsonUtil.putIfNotNull(json, field, Long) */
    @JvmStatic fun putLongIfNotNull(json: JSONObject, field: String, value: Long?) { if (value != null) json.put(field, value) }

    /** JsonUtil.toJsonArray(Iterable) */
    @JvmStatic fun toJsonArray(values: Iterable<*>): JSONArray = JSONArray().also { a -> values.forEach { a.put(it.toString()) } }

    /** JsonUtil.mapToJsonObject(Map) */
    @JvmStatic fun mapToJsonObject(map: Map<String, String>): JSONObject = JSONObject().also { o -> map.forEach { (k, v) -> o.put(k, v) } }

    /** Call.execute (the caller is already off the main thread). */
    @JvmStatic fun await(call: Call): Response = call.execute()
}
