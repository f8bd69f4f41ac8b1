/*
 * Checks the cached file on the IO dispatcher, deleting it on mismatch, and downloads it again
 * only when that check fails.
 */
package app.patch

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.patcher2.CachedFile

internal class PatchUpdater(private val cachedFile: CachedFile) {

    suspend fun run() {
        val ok = withContext(Dispatchers.IO) { PatchVerifier(cachedFile, true).run() }
        if (!ok) {
            withContext(Dispatchers.IO) { PatchDownloader(cachedFile).run() }
        }
    }
}
