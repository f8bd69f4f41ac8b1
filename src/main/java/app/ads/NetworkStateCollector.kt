package app.ads

import kotlinx.coroutines.flow.FlowCollector

/** Takes the fetch-state flow's values; CollectFlowJob only waits for the flow to end. */
object NetworkStateCollector : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
    }
}
