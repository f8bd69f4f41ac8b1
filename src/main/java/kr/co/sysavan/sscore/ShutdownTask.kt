/*
 * Cancels LaunchTracker.job and waits for it to finish; returns null when there is no job.
 */
package kr.co.sysavan.sscore

suspend fun shutdownTask(): Unit? {
    return LaunchTracker.job?.let { job ->
        job.cancel(null)
        job.join()
    }
}
