/*
 * Collects the activity's Boolean flow into NetworkStateCollector up to and including the first
 * true value, then returns true.
 */
package app.ads

import kotlinx.coroutines.flow.transformWhile
import kr.co.sysavan.mothergoose.GameActivity

class CollectFlowJob(private val activity: GameActivity) {

    suspend fun run(): Boolean {
        activity.flow
            .transformWhile<Boolean, Boolean> { NegateFilter()(this, it) }
            .collect(NetworkStateCollector)
        return true
    }
}
