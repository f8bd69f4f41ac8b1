package app.util

import android.os.Build
import java.io.IOException
import java.util.Locale
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

abstract class AppUtils {

    companion object {
        @JvmStatic
        fun getCountryCode(): String {
            val country = Locale.getDefault().country
            // Locale.ROOT is used so the device locale cannot alter the case mapping.
            return country.uppercase(Locale.ROOT)
        }

        @JvmStatic
        fun getLanguageCode(): String {
            val language = Locale.getDefault().language

            // Locale.ROOT keeps case mapping independent of the device locale. A Turkish default
            // would otherwise change the letter i.
            var lowerCase = language.lowercase(Locale.ROOT)
            // Java's Locale reports Hebrew and Indonesian under the legacy codes "iw" and "in", so
            // they are mapped to "he" and "id".
            if ("iw" == lowerCase) {
                lowerCase = "he"
            } else if ("in" == lowerCase) {
                lowerCase = "id"
            }
            return lowerCase
        }

        @JvmStatic
        fun getLocaleTag(): String {
            val languageCode = getLanguageCode()
            // Locale.getScript exists only from API 21, and below that no script is known.
            val script = if (Build.VERSION.SDK_INT >= 21) {
                Locale.getDefault().script
            } else {
                ""
            }
            var suffix = if ("Hans" == script || "Hant" == script) "-$script" else ""
            // A Chinese locale with no explicit script gets one from the country: TW, HK and MO
            // give Hant, and every other country gives Hans. For example, zh in TW gives
            // "zh-Hant", while "en" stays "en".
            if ("zh" == languageCode && suffix.length == 0) {
                suffix = when (getCountryCode()) {
                    "CN" -> "-Hans"
                    "SG" -> "-Hans"
                    "TW" -> "-Hant"
                    "HK" -> "-Hant"
                    "MO" -> "-Hant"
                    else -> "-Hans"
                }
            }
            if (!suffix.isEmpty()) {
                return languageCode + suffix
            }
            return languageCode
        }

        /** A POST call with a JSON body (UTF-8), not yet run. */
        @JvmStatic
        fun newPostCall(client: OkHttpClient, url: String, content: String): Call {
            val request = Request.Builder()
                .url(url)
                .post(content.toRequestBody("application/json; charset=utf-8".toMediaType()))
                .build()
            return client.newCall(request)
        }

        /**
         * Runs the call and resumes with its response; a failure or a non-success status throws
         * IOException ("Unexpected HTTP response: code message"). Cancelling cancels the call.
         */
        @JvmStatic
        suspend fun awaitResponse(call: Call): Response = suspendCancellableCoroutine { cont ->
            cont.invokeOnCancellation { call.cancel() }
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    if (!cont.isCancelled) cont.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    if (!response.isSuccessful) {
                        response.close()
                        cont.resumeWithException(IOException("Unexpected HTTP response: " + response.code + " " + response.message))
                        return
                    }
                    cont.resumeWith(Result.success(response))
                }
            })
        }
    }
}
