/*
 * Calls PidAuthManager.signOutLocal() and nothing else; the explicit Unit return type changes
 * nothing.
 */
package app.auth

suspend fun pidSyncCheck(): Unit {
    PidAuthManager.signOutLocal()
}
