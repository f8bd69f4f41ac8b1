/*
 * Applies a token exchange result to the stored AuthState and mirrors the refresh token and id
 * token claims into the preference store. update() loads and merges the state through
 * PidAuthManager and saves it, then copies every preference from PidHelper, overwrites selected
 * keys and writes back only on a change. Stored credentials are cleared before the merged state is
 * returned.
 */
package app.auth

import android.content.ContentValues
import android.util.Base64
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.TokenResponse
import org.json.JSONObject

class TokenInfoUpdater(
    private val token: TokenResponse?,
    private val errorResponse: AuthorizationException?
) {
    /**
     * 토큰 응답으로 AuthState를 갱신하고, 리프레시 토큰과 id 토큰에 담긴 사용자 정보를 저장한다.
     * @return 갱신된 AuthState 인스턴스
     */
    suspend fun update(): AuthState {
        val authState = PidAuthManager.getAuthState()
        authState.update(token, errorResponse)
        PidAuthManager.saveAuthState(authState)

        val oldValues = PidHelper.readAllPrefs()

        // Editing a copy leaves oldValues intact, so the comparison before writing can detect
        // whether anything changed.
        val newValues = ContentValues(oldValues)
        if (token != null) {
            newValues.put("REFRESH_TOKEN", token.refreshToken)

            token.idToken?.let { idToken ->
                val idTokenSplit = idToken.split(".")
                if (idTokenSplit.size > 1) {
                    try {
                        val payload = idTokenSplit[1]
                        val base64 = Base64.decode(payload, Base64.URL_SAFE)
                        val payloadJson = String(base64, Charsets.UTF_8)
                        val payloadJsonObject = JSONObject(payloadJson)
                        val userId = payloadJsonObject.optLong("user_id", PidAuthManager.defaultUserId)
                        newValues.put("USERID", userId)
                        val email = payloadJsonObject.optString("email", PidAuthManager.defaultEmail)
                        newValues.put("EMAIL", email)
                    } catch (e: Exception) {
                        PidAuthManager.resultHandler.error("", e)
                    }
                }
            }
        } else {
            // Only invalid_grant resets the refresh token, user id and email; other errors leave
            // the preferences as they were.
            if (errorResponse?.error == "invalid_grant") {
                PidAuthManager.resultHandler.error("updateAfterTokenResponse. error: invalid_grant", null)
                newValues.put("REFRESH_TOKEN", "")
                newValues.put("USERID", 0L)
                newValues.put("EMAIL", "")
            }
        }
        // An unchanged snapshot skips the write.
        if (!newValues.equals(oldValues)) {
            PidHelper.writePrefs(newValues, true)
        }
        PidAuthManager.clearStoredCredentials()
        return authState
    }
}
