package kr.co.sysavan.sscore

import kotlinx.coroutines.withContext

/**
 * Suspends until UdidPersistCoroutine completes in context kotlinx.coroutines.k0_2.b.
 */
suspend fun delayedInitTask() {
    withContext(kotlinx.coroutines.Dispatchers.IO) { udidPersistCoroutine() }
}
