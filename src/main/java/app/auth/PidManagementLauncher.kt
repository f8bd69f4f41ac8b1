package app.auth

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.sysavan.pinkfongid.PIDManagementActivity
import net.openid.appauth.AuthorizationException as AuthAction
import net.openid.appauth.TokenResponse as AuthSession

suspend fun pidManagementLauncher(session: AuthSession?, action: AuthAction?, activity: PIDManagementActivity) {
    // The token update finishes on IO before the exchange starts on Main.
    withContext(Dispatchers.IO) { TokenInfoUpdater(session, action).update() }
    withContext(Dispatchers.Main) { ExchangeCodeCoroutine(action, activity, null).invokeSuspend(Unit) }
}
