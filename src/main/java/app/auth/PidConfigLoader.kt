/*
 * Clears stored credentials, then saves a fresh AuthState from pidConfig's request only when the
 * saved state has no service configuration.
 */
package app.auth

import net.openid.appauth.AuthState

suspend fun pidConfigLoader() {
    PidAuthManager.clearStoredCredentials()
    if (PidAuthManager.getAuthState().getAuthorizationServiceConfiguration() == null) {
        val serviceConfig = PidAuthManager.pidConfig.createRequest()
        PidAuthManager.saveAuthState(AuthState(serviceConfig))
    }
}
