/*
 * Runs ValueStore.load() on the IO dispatcher and suspends the caller until loading finishes.
 */
package kr.co.sysavan.sscore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BackgroundInitTask : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            ValueStore.load()
        }
    }
}
