/*
 * Runs TokenInfoUpdater with the session and exception on the IO dispatcher, then, after it
 * finishes, resumes ExchangeCodeCoroutine for the activity on the main thread.
 */
package app.auth

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.sysavan.pinkfongid.PIDManagementActivity
import net.openid.appauth.AuthorizationException
import net.openid.appauth.TokenResponse

suspend fun pidManagementLauncher(session: TokenResponse?, action: AuthorizationException?, activity: PIDManagementActivity) {
    withContext(Dispatchers.IO) { TokenInfoUpdater(session, action).update() }
    withContext(Dispatchers.Main) { ExchangeCodeCoroutine(action, activity, null).invokeSuspend(Unit) }
}
