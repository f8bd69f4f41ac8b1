/*
 * Fetches an access token with force and registrar, then passes it and handler to
 * ResultDispatchCoroutine on the main thread.
 */
package app.auth

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun pidValueSaver(force: Boolean, registrar: Map<*, *>, handler: ResultHandler) {
    val result = PidAuthManager.fetchAccessToken(force, registrar)
    withContext(Dispatchers.Main) { ResultDispatchCoroutine(handler, result) }
}
