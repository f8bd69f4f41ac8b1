/*
 * Counts one more finished file and shows that count against the queue size in the dialog, and on
 * the GL queue when a banner exists.
 */
package app.patch

import app.launch.PatchProgressTask
import kr.co.sysavan.sscore.AppContext
import kr.co.sysavan.ssgamelib.R
import kr.co.sysavan.ssgamelib.SharedGLQueue
import patcher.ProgressDialog

internal suspend fun progressUpdateCoroutine(
    downloads: DownloadQueue,
    state: AdHost,
    dialog: ProgressDialog?,
) {
    // Callers run this on Main, so parallel jobs never update the count at the same time; for
    // example, the third finished file of five gives progress 3 and max 5.
    downloads.activeCount++
    val current = downloads.activeCount
    val max = downloads.elements.size
    dialog?.run {
        val message = AppContext.sharedApplication.getString(
            R.string.sspatcher_patcher_updating_now
        )
        this.dialog.setMessage(message)
        progressBar.max = max
        updateProgress()
        progressBar.progress = current
        updateProgress()
    }
    state.bannerAd ?: return
    SharedGLQueue.INSTANCE.enqueue(PatchProgressTask(current, max, 0))
}
