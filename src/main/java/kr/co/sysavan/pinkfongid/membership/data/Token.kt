package kr.co.sysavan.pinkfongid.membership.data

/**
 * The PID access token of the signed-in user and the membership account id (the rg token).
 */
data class Token(val accessToken: String?, val id: String?) {
    /** The Authorization header value, or null when signed out. */
    fun auth(): String? = accessToken?.let { "Bearer $it" }
}
