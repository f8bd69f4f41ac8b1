package app.launch

import app.patcher.PatcherTask
import kr.co.sysavan.SSGamePatcher

/** Tells the game the patch progress (GL thread). */
class PatchProgressTask(private val current: Int, private val total: Int, private val unused: Int) : () -> Unit {
    override fun invoke() = SSGamePatcher.onNotiDownloadStatus(current, total)
}

/** Queued on the GL thread when the patcher has finished. */
val onPatcherStarted = PatcherTask.TASK_2 // SSGamePatcher.onPatchComplete()

/** Queued on the GL thread after the event popup step, shown or not. */
val onLinkedPopupShown = PatcherTask.TASK_3 // SSGamePatcher.onEventPopupClosed(false)
