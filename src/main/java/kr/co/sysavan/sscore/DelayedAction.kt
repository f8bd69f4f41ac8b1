/*
 * Suspends for delayTime milliseconds, then runs action in the same coroutine.
 */
package kr.co.sysavan.sscore

import kotlinx.coroutines.delay

internal suspend fun delayedAction(delayTime: Long, action: suspend () -> Unit) {
    delay(delayTime)
    action.invoke()
}
