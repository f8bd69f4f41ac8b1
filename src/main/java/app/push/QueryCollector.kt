/*
 * Collects the key-value query for the key through a QueryHitCounter, which counts matches of the
 * term and cancels this scope once the limit is reached.
 */
package app.push

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow
import kr.co.sysavan.sscore.keyValueFlowQuery
import kr.co.sysavan.sscore.ProductItem as QueryResult

private suspend fun CoroutineScope.QueryCollector(
    key: String,
    counter: Ref.IntRef,
    limit: Int,
    flag: Ref.BooleanRef,
    term :String,
) {
    return flow<QueryResult> { keyValueFlowQuery(key) }.collect(
        QueryHitCounter(key, counter, limit, flag, this, term))
}
