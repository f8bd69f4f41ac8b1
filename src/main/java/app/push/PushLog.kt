package app.push

/** The push files' log calls (logDebug/logError), written to SSPushManager's logger. */
internal fun logDebug(message: String) = SSPushManager.logger.debug(message)

internal fun logError(message: String = "", exception: Throwable? = null) = SSPushManager.logger.error(message, exception)
