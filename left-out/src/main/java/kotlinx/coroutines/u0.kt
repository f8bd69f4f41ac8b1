/*
 * Keeps a use count that can trigger shutdown, and a lazily created ring-buffer queue of j0_2
 * tasks. Calls to l0 and i0 must be paired with the same flag: l0 adds to H and i0 subtracts the
 * same amount. Once a plain use has been seen, i0 calls shutdown when the count falls to zero or
 * below. j0 appends a task to the queue, and o0 removes and runs one task per call.
 */
package kotlinx.coroutines

import y0.b_2

abstract class u0 : x_2() {
    // Low 32 bits count plain uses, high bits count uses passed with the flag set.
    @JvmField
    var H = 0L
    @JvmField
    var I = false
    @JvmField
    var J: b_2? = null

    abstract fun n0(): Long
    abstract fun shutdown()
    abstract fun k0(): Thread

    @Suppress("UNCHECKED_CAST")
    fun j0(task: j0_2) {
        val queue = J ?: b_2(3).also { J = it }
        val elements = queue.c as Array<Any?>
        val tail = queue.b
        elements[tail] = task
        // The mask wraps the tail, which needs the array length to be a power of two; with length
        // 8, a tail of 7 becomes 0.
        queue.b = (elements.size - 1) and (tail + 1)
        val head = queue.a
        // The ring buffer is full: double it and move the items to the front.
        if (queue.b == head) {
            val size = elements.size
            val grown = arrayOfNulls<Any>(size shl 1)
            // The items from head to the end go first, then the wrapped items before head follow
            // them, so their order is kept while the length doubles.
            elements.copyInto(grown, startIndex = head)
            val current = queue.c as Array<Any?>
            current.copyInto(grown, destinationOffset = current.size - queue.a, endIndex = queue.a)
            queue.c = grown
            queue.a = 0
            queue.b = size
        }
    }

    /**
     * True while the high part is at least 1, that is, while at least one flagged use is still
     * counted.
     */
    fun m0(): Boolean = H >= 1L shl 32

    fun l0(backgrounded: Boolean) {
        H += if (backgrounded) 1L shl 32 else 1L
        if (!backgrounded) I = true
    }

    fun i0(backgrounded: Boolean) {
        H -= if (backgrounded) 1L shl 32 else 1L
        if (I && H <= 0) shutdown()
    }

    @Suppress("UNCHECKED_CAST")
    fun o0(): Boolean {
        // With no queue created yet, or with head equal to tail, nothing runs and the result is
        // false.
        val queue = J ?: return false
        var next: Any? = null
        val head = queue.a
        if (head != queue.b) {
            val elements = queue.c as Array<Any?>
            next = elements[head]
            elements[head] = null
            queue.a = (head + 1) and (elements.size - 1)
            if (next == null) {
                throw NullPointerException("null cannot be cast to non-null type T of kotlinx.coroutines.internal.ArrayQueue")
            }
        }
        val task = next as j0_2? ?: return false
        task.run()
        return true
    }

    open fun p0(timeMillis: Long, task: r0_2) {
        c0_2.N.w0(timeMillis, task)
    }

    companion object {
        @JvmField
        val K = 0
    }
}
