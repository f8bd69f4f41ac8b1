/*
 * Runs action after delayTime in owner.scope. It replaces the owner's active job unless that job
 * holds a higher figureId, and the owner's mutex keeps counter and job consistent.
 */
package kr.co.sysavan.sscore

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

internal suspend fun scheduledActionCoroutine(owner: TimedTaskRunner, delayTime: Long, coroutineContext: CoroutineContext, figureId: Int, action: suspend () -> Unit) {
    owner.mutex.withLock {
        owner.job?.apply {
            if (!this.isActive) return@apply
            // 실행 중인 작업의 값이 더 크면 새로 예약하지 않습니다.
            if (owner.counter > figureId) return@withLock
            // With a running counter of 5, figureId 5 or 7 replaces the job and 3 is dropped.
            this.cancel()
        }
        owner.counter = figureId
        owner.job = owner.scope.launch(coroutineContext) {
            delayedAction(delayTime, action)
        }
    }
}
