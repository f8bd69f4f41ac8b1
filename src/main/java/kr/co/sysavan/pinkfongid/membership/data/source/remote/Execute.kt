package kr.co.sysavan.pinkfongid.membership.data.source.remote

import kr.co.sysavan.pinkfongid.membership.data.Result
import kotlin.coroutines.cancellation.CancellationException

/** Runs a server call: its answer as a success, or the failure (its State from the exception). */
suspend fun <T> execute(block: suspend () -> T): Result<T> =
    try {
        Result.success(block())
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        Result.error(e)
    }

/** The same helper under the name the register call uses. */
suspend fun <T> callApi(block: suspend () -> T): Result<T> = execute(block)

