package kr.co.sysavan.sscore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex

/**
 * Keeps one delayed job at a time in its scope (see scheduledActionCoroutine): a new request
 * replaces the running one unless that one has a higher counter.
 */
class TimedTaskRunner(val scope: CoroutineScope) {
    val mutex = Mutex()
    var job: Job? = null
    var counter = 0
}
