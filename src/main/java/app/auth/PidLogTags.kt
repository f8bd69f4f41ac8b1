package app.auth

import kr.co.sysavan.sscore.Logger2

/** Setup of the PID loggers, for xi.q: the auth logger is "PidLogTags" with the SS. prefix. */
object PidLogTags {
    @JvmField
    val AUTH: (Logger2) -> Unit = { it.useTagPrefix = true }
}
