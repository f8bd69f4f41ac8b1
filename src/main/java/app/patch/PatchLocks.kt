package app.patch

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

internal class PatchLocks {

    private val locks = ConcurrentHashMap<String, Mutex>()

    suspend fun <T> runExclusive(key: String, block: suspend () -> T): T {
        // Callers with the same key share one mutex; under a race the value already in the map is
        // used.
        val lock = locks.getOrPut(key) {
            Mutex()
        }
        return try {
            lock.withLock {
                // a mutex dropped from the map before it was locked is stale; start again with the mapped one
                if (locks[key] !== lock) return runExclusive(key, block)
                block()
            }
        } finally {
            // cleanup must run even when the caller was cancelled
            withContext(NonCancellable) {
                // remove(key, it) drops the mutex only while it is still the mapped one and this
                // cleanup holds it, so no caller locks it in between.
                locks[key]?.let { if (it.tryLock()) { locks.remove(key, it); it.unlock() } }
            }
        }
    }
}
