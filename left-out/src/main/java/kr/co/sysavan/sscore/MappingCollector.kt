/*
 * Casts each emitted value to w0.f_2 and forwards its a(key) result to the downstream collector.
 */
package kr.co.sysavan.sscore

import kotlinx.coroutines.flow.FlowCollector

class MappingCollector(
    val downstream: FlowCollector<Any?>,
    val key: w0.d_2
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val mapped = (value as w0.f_2).a(key)
        downstream.emit(mapped)
    }
}
