package app.patch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import patcher.ProgressDialog

private suspend fun CoroutineScope.parallelDownloadCoroutine(
    downloads: DownloadQueue,
    dialog: ProgressDialog?,
    state: AdHost,
) {
    // One IO job is started per file before any waiting; awaitAll throws if any job fails.
    downloads.files.map { cached ->
        async(Dispatchers.IO) {
            verifyAndPatchCoroutine(cached, downloads, dialog, state)
        }
    }.apply {
        if (isEmpty())
            return
        awaitAll()
    }
}
