package app.worker

import androidx.work.CoroutineWorker
import kotlinx.coroutines.CoroutineScope

// Runs the worker and reports its result, or the failure, to the worker's future.
class WorkerResultSuspend(val worker: CoroutineWorker) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Any throwable, cancellation included, goes to the future, so this coroutine never rethrows.
    try {
      val result = worker.doWork()
      worker.future.set(result)
    } catch (e: Throwable) {
      worker.future.setException(e)
    }
  }
}
