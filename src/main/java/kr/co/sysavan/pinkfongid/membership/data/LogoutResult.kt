package kr.co.sysavan.pinkfongid.membership.data

/** What the logout confirmation ended with. */
enum class LogoutResult {
    Ok,
    Cancel,
    Failure,
}
