/*
 * Suspends the caller, checking every 100 ms, until the listener's first-frame flag is set.
 */
package kr.co.sysavan.exoplayer_npk

import kotlinx.coroutines.delay

suspend fun awaitFirstFrame(waiter: FirstFrameListener) {
    while (!waiter.firstFrameRendered) {
        delay(100)
    }
}
