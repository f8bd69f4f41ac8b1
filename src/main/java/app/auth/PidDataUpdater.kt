/*
 * Revokes the token, passing force, then runs TokenRevokeNotifier for the listener on the main
 * thread once revocation returns.
 */
package app.auth

import callback.RevokeCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun pidDataUpdater(force: Boolean, listener: RevokeCallback) {
    PidAuthManager.revokeToken(force)
    withContext(Dispatchers.Main) { TokenRevokeNotifier(listener).run() }
}
