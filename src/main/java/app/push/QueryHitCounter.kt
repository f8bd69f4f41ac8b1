/*
 * Adds up, across emitted query results, how many entries of each result's JSON string array equal
 * the term after lowercasing. The total goes into a shared counter, and reaching the limit clears
 * the shared flag and cancels the given scope.
 */
package app.push

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kr.co.sysavan.sscore.ProductItem as QueryResult
import org.json.JSONArray

class QueryHitCounter (
    val query: String,
    val counter: Ref.IntRef,
    val limit: Int,
    val flag: Ref.BooleanRef,
    val scope : CoroutineScope,
    val term: String,
) : FlowCollector<QueryResult> {
    override suspend fun emit(value: QueryResult) {
        logDebug("query $query result(${value.pkgName}): ${value.value}")
        // A value that isn't a JSON array of strings adds nothing, because its exception is
        // swallowed.
        runCatching {
            counter.element += JSONArray(value.value).let { JSONArray ->
                val stringArray = Array(JSONArray.length()){JSONArray[it] as String}
                // Example: ["Foo","foo","bar"] with term "foo" adds 2. The term itself isn't
                // lowercased, so a term with capitals never matches.
                stringArray.map { it.lowercase() }.count { term == it }
            }
        }
        if (counter.element >= limit) {
            flag.element = false
            scope.cancel()
        }
    }
}
