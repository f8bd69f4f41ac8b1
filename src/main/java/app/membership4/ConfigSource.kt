package app.membership4

import kr.co.sysavan.pinkfongid.membership.data.Result

/**
 * The hidden screen's reset of the owned items at the server.
 */
interface ConfigSource {
    suspend fun fetchConfig(): Result<*>
}
