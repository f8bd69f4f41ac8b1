/*
 * Calls PidAuthManager.signOutLocal() from a suspend context and does nothing else.
 */
package app.auth

suspend fun pidConfigSync() {
    PidAuthManager.signOutLocal()
}
