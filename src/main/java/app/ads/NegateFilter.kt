package app.ads

import kotlinx.coroutines.flow.FlowCollector

class NegateFilter {

    // Passes the value on and keeps collecting only while it is false
    suspend operator fun invoke(collector: FlowCollector<Boolean>, value: Boolean): Boolean {
        collector.emit(value)
        // A true value is still emitted; collection stops right after it.
        return !value
    }
}
