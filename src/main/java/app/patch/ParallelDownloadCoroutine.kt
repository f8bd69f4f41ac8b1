/*
 * Starts one IO job per queued element, each downloading and reporting progress, then suspends
 * until every job finishes.
 */
package app.patch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import patcher.ProgressDialog
import app.patcher2.CachedFile

internal suspend fun CoroutineScope.parallelDownloadCoroutine(
    downloads: DownloadQueue,
    dialog: ProgressDialog?,
    state: AdHost,
) {
    downloads.elements.map { cached ->
        async(Dispatchers.IO) {
            verifyAndPatchCoroutine(cached as CachedFile, downloads, dialog, state)
        }
    }.apply {
        // An empty queue creates no jobs, so the function returns at once.
        if (isEmpty())
            return
        awaitAll()
    }
}
