package app.user

import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.source.remote.user.UserRemote

class UserSession(@JvmField val userRemote: UserRemote) {

    /**
     * Reads the remote's logged-in state on every call; this session caches nothing.
     */
    fun isSignedIn(): Boolean {
        return this.userRemote.isLoggedIn()
    }

    /** The signed-in user's fresh access token. */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchUser(): Result<String?> {
        return this.userRemote.loadUserInfo() as Result<String?>
    }
}
