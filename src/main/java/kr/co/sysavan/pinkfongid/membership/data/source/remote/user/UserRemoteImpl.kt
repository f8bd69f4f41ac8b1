/*
 * Implements UserRemote on top of a PidAuthManager. Login state comes from AppUtils.isReadyToSend,
 * and login starts the auth intent from the caller's activity. Logout revokes the token, and
 * loadUserInfo fetches an access token.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.remote.user

import app.auth.PidAuthManager
import app.auth.TokenResult
import app.util.AppUtils
import kr.co.sysavan.pinkfongid.membership.data.PidUserInfo
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.State
import kr.co.sysavan.pinkfongid.membership.data.request.LoginRequest

class UserRemoteImpl constructor(private val pinkfongID: PidAuthManager) : UserRemote {
    override fun isLoggedIn(): Boolean {
        return AppUtils.isReadyToSend(pinkfongID)
    }

    override suspend fun logout(): Boolean {
        pinkfongID.revokeToken(true)
        return true
    }

    override fun getUserInfo(): PidUserInfo {
        return PidUserInfo(pinkfongID.authStartTime, pinkfongID.stateToken)
    }

    override fun login(request: LoginRequest): Boolean {
        val activity = request.activity
        val requestCode = request.requestCode
        // The outcome arrives later in the activity's onActivityResult under requestCode;
        // returning true only means the intent was started.
        activity.startActivityForResult(PidAuthManager.createAuthIntent(false), requestCode)
        return true
    }

    override suspend fun loadUserInfo(): Result<*> {
        if (!isLoggedIn()) {
            // Not being logged in counts as success with a null payload, not as an error.
            return Result.success(null)
        }
        val result: TokenResult = pinkfongID.fetchAccessToken(false, null)
        return if (result.success) {
            Result.success(result.token)
        } else {
            Result.error(State.PidAccessTokenFreshFail)
        }
    }
}
