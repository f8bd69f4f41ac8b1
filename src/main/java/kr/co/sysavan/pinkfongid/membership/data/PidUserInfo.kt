package kr.co.sysavan.pinkfongid.membership.data

/** The signed-in PID user: its user id and the state token of the login. */
data class PidUserInfo(val userId: Long, val stateToken: String?) {
    fun userId(): Long = userId
}
