/*
 * Collects BusProvider.eventFlow and ignores each event, until the flow ends or is cancelled.
 */
package kr.co.sysavan.sscore

import kotlinx.coroutines.CoroutineScope

class FlowCollectTask2 : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        BusProvider.eventFlow.collect { }
    }
}
