/*
 * Downloads one file inside patchLocks.runExclusive, keyed by its absolute path, then records
 * progress on Main.
 */
package app.patch

import app.patcher2.CachedFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import patcher.ProgressDialog

internal suspend fun verifyAndPatchCoroutine(
    cached: CachedFile,
    downloads: DownloadQueue,
    dialog: ProgressDialog?,
    state: AdHost,
) {
    PatchManager.patchLocks.runExclusive(cached.resolveFile().absolutePath) {
        downloadFileCoroutine(cached)
    }
    // Progress counts the file only after its download step returns, whether it was skipped or
    // fetched.
    withContext(Dispatchers.Main) {
        progressUpdateCoroutine(downloads, state, dialog)
    }
}
