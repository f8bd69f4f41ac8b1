package app.auth

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.sysavan.pinkfongid.PIDManagementActivity
import oauth.AuthAction
import oauth.AuthSession

suspend fun pidManagementLauncher(session: AuthSession, action: AuthAction, activity: PIDManagementActivity) {
    // The token update finishes on IO before the exchange starts on Main.
    withContext(Dispatchers.IO) { TokenInfoUpdater(session, action) }
    withContext(Dispatchers.Main) { ExchangeCodeCoroutine(action, activity) }
}
