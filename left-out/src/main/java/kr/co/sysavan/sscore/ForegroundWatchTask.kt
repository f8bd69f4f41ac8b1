/*
 * When invoked, passes its stored lifecycle owner and a new FlowCollectTask2 to w6.a_2.R.
 */
package kr.co.sysavan.sscore

import kotlinx.coroutines.CoroutineScope

class ForegroundWatchTask(private val lifecycleOwner: androidx.lifecycle.z_2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        w6.a_2.R(lifecycleOwner, FlowCollectTask2())
    }
}
