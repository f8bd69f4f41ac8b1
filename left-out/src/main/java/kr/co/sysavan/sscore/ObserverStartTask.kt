/*
 * Updates the tracker's data store with a transform built from delegate, then resets the session
 * timer once that update has finished.
 */
package kr.co.sysavan.sscore

import coroutine.state.FlowSource
import datastore.PreferencesCopyCoroutine

suspend fun observerStartTask(delegate: ElapsedTimer) {
    (LaunchTracker.repositoryLazy.value as FlowSource).updateData(
        PreferencesCopyCoroutine(AccumulateUsageTime(delegate, null), null)
    )
    LaunchTracker.sessionTimer.reset()
}
