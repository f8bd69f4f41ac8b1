/*
 * Calls PidAuthManager.clearStoredCredentials() from a suspend context and does nothing else.
 */
package app.auth

suspend fun pidSyncStarter() {
    PidAuthManager.clearStoredCredentials()
}
