package kr.co.sysavan.pinkfongid.membership.data.source.remote.user

import kr.co.sysavan.pinkfongid.membership.data.PidUserInfo
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.request.LoginRequest

interface UserRemote {

    /** The access token, refreshed when needed (a success with null when signed out). */
    suspend fun loadUserInfo(): Result<*>

    suspend fun logout(): Boolean

    fun login(loginRequest: LoginRequest): Boolean

    fun getUserInfo(): PidUserInfo

    fun isLoggedIn(): Boolean
}
