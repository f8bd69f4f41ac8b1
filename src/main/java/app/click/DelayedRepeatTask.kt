/*
 * Waits the initial delay, then runs the action once if the interval is zero or negative;
 * otherwise it repeats the action every interval until the scope's job stops being active.
 */
package app.click

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.delayedRepeatTask(
    initialDelayMillis: Long,
    intervalMillis: Long,
    action: suspend () -> Unit
) {
    delay(initialDelayMillis)
    if (intervalMillis <= 0) {
        action()
        return
    }
    while (true) {
        val job = this.coroutineContext[Job] // 현재 CoroutineScope의 Job
        if (job != null && !job.isActive) {
            break
        }
        action()
        delay(intervalMillis)
    }
}
