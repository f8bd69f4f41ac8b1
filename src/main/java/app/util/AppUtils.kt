/*
 * Turns a membership State into a blocking dialog or a toast, derives language and country codes
 * and a locale tag from the default Locale, and builds OkHttp GET or POST calls that awaitResponse
 * can run from a coroutine. isReadyToSend only reads PidAuthManager's shared state. None of these
 * helpers keep state of their own.
 */
package app.util

import android.os.Build
import app.auth.PidAuthManager
import java.util.Locale
import app.patcher.CallbackContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import billing.AppConfig
import kr.co.sysavan.pinkfongid.membership.data.State
import kr.co.sysavan.ssgamelib.R
import membership.dialog.StateDialogClickListener
import membership.dialog.StateParams

abstract class AppUtils {

    companion object {
        @JvmStatic
        fun showStateDialog(stateParams: StateParams) {
            val debug = AppConfig.debug
            val state = stateParams.state
            if (debug) {
                Toast.makeText(stateParams.context, state.toString(), Toast.LENGTH_SHORT).show()
            }
            val context: Context
            when (state) {
                // Every dialog is made non-cancelable, so it closes only through its buttons. Each
                // button gets a StateDialogClickListener with its own number, which is 0 for close
                // and 1 for retry here.
                State.HttpBadRequest, State.HttpRequestUnauthorized, State.HttpRequestTimeout, State.ServerError -> {
                    context = stateParams.context
                    val builder = AlertDialog.Builder(context)
                    builder.setMessage(R.string.membership_http_server_error)
                    val dialogBuilder = builder.setNegativeButton(
                        R.string.membership_close,
                        StateDialogClickListener(stateParams, 0)
                    ).setPositiveButton(
                        R.string.membership_retry,
                        StateDialogClickListener(stateParams, 1)
                    )
                    dialogBuilder.setCancelable(false).show()
                }

                // Losing the connection offers only a confirm button, numbered 4; RetryOver below
                // does the same with number 5.
                State.NotConnectedToInternet -> {
                    context = stateParams.context
                    val builder = AlertDialog.Builder(context)
                    builder.setMessage(R.string.membership_unknown_host)
                    val dialogBuilder = builder.setNegativeButton(
                        R.string.membership_confirm,
                        StateDialogClickListener(stateParams, 4)
                    )
                    dialogBuilder.setCancelable(false).show()
                }

                State.RetryOver -> {
                    context = stateParams.context
                    val builder = AlertDialog.Builder(context)
                    builder.setMessage(R.string.membership_http_retry_over)
                    val dialogBuilder = builder.setNegativeButton(
                        R.string.membership_confirm,
                        StateDialogClickListener(stateParams, 5)
                    )
                    dialogBuilder.setCancelable(false).show()
                }

                // UnknownError shows no dialog, only a toast. Its text is the state name when
                // AppConfig.debug is set and the server error string otherwise.
                State.UnknownError -> Toast.makeText(
                    stateParams.context,
                    if (AppConfig.debug) "State dialog error. " + state else stateParams.context.getString(
                        R.string.membership_http_server_error
                    ), Toast.LENGTH_SHORT
                ).show()

                else -> {
                    // Any state not listed above lands here, with the unknown-error message and
                    // buttons numbered 2 for close and 3 for retry.
                    context = stateParams.context
                    val builder = AlertDialog.Builder(context)
                    builder.setMessage(R.string.membership_unknown_error)
                    val dialogBuilder = builder.setNegativeButton(
                        R.string.membership_close,
                        StateDialogClickListener(stateParams, 2)
                    ).setPositiveButton(
                        R.string.membership_retry,
                        StateDialogClickListener(stateParams, 3)
                    )
                    dialogBuilder.setCancelable(false).show()
                }
            }
        }

        @JvmStatic
        fun isReadyToSend(manager: PidAuthManager): Boolean {
            // True only when PidAuthManager reports a refresh token, its stateToken is non-empty
            // and its authStartTime is nonzero.
            return PidAuthManager.hasRefreshToken() && PidAuthManager.stateToken.length > 0 && PidAuthManager.authStartTime != 0L
        }

        @JvmStatic
        fun getCountryCode(): String {
            val country = Locale.getDefault().country
            // Uppercasing with Locale.ROOT keeps the result independent of locale-specific case
            // rules such as the Turkish dotless i.
            return country.uppercase(Locale.ROOT)
        }

        @JvmStatic
        fun getLanguageCode(): String {
            val language = Locale.getDefault().language

            var lowerCase = language.lowercase(Locale.ROOT)
            // Java's Locale can report the older codes iw and in, which are mapped to he and id.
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
            // Locale.getScript exists only from API 21, so older devices get an empty script.
            val script = if (Build.VERSION.SDK_INT >= 21) {
                Locale.getDefault().script
            } else {
                ""
            }
            // Only the scripts Hans and Hant are carried into the tag, for any language, so a
            // Japanese locale with script Hant gives "ja-Hant". For zh with no script, the country
            // decides: TW, HK and MO give zh-Hant, while CN, SG and every other country give
            // zh-Hans. A language such as en with no such script stays "en".
            var suffix = if ("Hans" == script || "Hant" == script) "-$script" else ""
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


        @JvmStatic
        fun newGetCall(client: OkHttpClient, url: String): Call {
            // This only builds the call; the caller runs it with execute, enqueue or
            // awaitResponse.
            val requestBuilder = Request.Builder()
            requestBuilder.url(url)
            requestBuilder.method("GET", null)
            return client.newCall(requestBuilder.build())
        }
        /** A POST call with a JSON body (UTF-8), not yet run. */
        @JvmStatic
        fun newPostCall(client: OkHttpClient, url: String, content: String): Call {
            val requestBuilder = Request.Builder()
            requestBuilder.url(url)
            requestBuilder.method("POST", content.toRequestBody("application/json; charset=utf-8".toMediaType()))
            return client.newCall(requestBuilder.build())
        }
        @JvmStatic
        suspend fun awaitResponse(call: Call): Response = suspendCancellableCoroutine { cancellable ->
            cancellable.invokeOnCancellation { call.cancel() }
            call.enqueue(CallbackContinuation(cancellable))
        }
    }
}
