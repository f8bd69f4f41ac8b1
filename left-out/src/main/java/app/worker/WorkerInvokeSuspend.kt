package app.worker

import androidx.work.CoroutineWorker
import kotlinx.coroutines.CoroutineScope

// Completes the job future with the worker's foreground info.
class WorkerInvokeSuspend(
    val future: JobFuture,
    val worker: CoroutineWorker
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Hands the worker's foreground info to whoever waits on the underlying future.
        future.underlying.set(worker.getForegroundInfo())
    }
}
