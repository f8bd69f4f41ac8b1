package kr.co.sysavan.sscore

import kotlinx.coroutines.withContext

/**
 * Suspends until UdidPersistCoroutine completes in context Dispatchers.IO.
 */
suspend fun delayedInitTask() {
    withContext(kotlinx.coroutines.Dispatchers.IO) { udidPersistCoroutine() }
}
