/*
 * Sets the dialog's progress to 1, then passes the patch list and queue to the interstitial only
 * when both are present.
 */
package app.patch

import com.google.android.gms.internal.ads.ml
import patcher.ProgressDialog

internal suspend fun completeProgressCoroutine(
    target: DownloadQueue,
    dialog: ProgressDialog?,
    state: AdHost,
) {
    dialog?.run {
        progressBar.progress = 1
        updateProgress()
    }
    val listdata = PatchManager.listData ?: return
    val c: ml = state.interstitialAd ?: return
    c.G(listdata, target)
}
