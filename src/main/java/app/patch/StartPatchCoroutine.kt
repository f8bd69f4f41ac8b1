/*
 * Picks the version URL base by test mode, appends the CMS id and variant, optionally shows a
 * progress dialog, runs the patch process and then dismisses the dialog. The test-mode toast is
 * launched separately on the app scope, so it does not delay patching.
 */
package app.patch

import kr.co.sysavan.sscore.SSSharedHelper as DevSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import kr.co.sysavan.sscore.AppContext
import kr.co.sysavan.sscore.SSConfig
import kr.co.sysavan.sscore.ShowShortToast
import kr.co.sysavan.ssgamelib.R
import patcher.ProgressDialog
import patcher.ShowDialogCoroutine
import patcher.ShowProgressCoroutine

internal suspend fun startPatchCoroutine(state: AdHost) {
    val logger = PatchManager.getLogger()
    logger.debug("startPatch")
    val testMode = DevSettings.isTestMode()
    if (testMode) {
        AppContext.getAppScope().launch(Dispatchers.Main) {
            ShowShortToast("TestMode Activated", null).invoke(this, null)
        }
    }
    val url = (if (!testMode) {
        "https://fs.patch-cdn.example/app/version/"
    } else {
        "https://app.service.example/version/"
    }) + "${SSConfig.getCmsId()}_${SSConfig.getSsVariant()}"
    // 프로그래스 다이얼로그
    val dialogRef = Ref.ObjectRef<ProgressDialog?>()
    try {
        // The dialog is shown only for a debuggable host; otherwise the reference stays null and
        // patching runs without UI.
        if (state.debuggable) {
            val message = AppContext.sharedApplication.getString(
                R.string.sspatcher_check_update
            )
            val dialog = withContext(Dispatchers.Main) {
                ShowProgressCoroutine(state.activity, message, 0, 1, null).invoke(this, null) as ProgressDialog
            }
            dialogRef.element = withContext(Dispatchers.Main) {
                ShowDialogCoroutine(dialog, null).invoke(this, null) as ProgressDialog
            }
        }
        PatchManager.processPatch(url, dialogRef.element, state)
    } finally {
        // NonCancellable lets the dismissal still switch to Main after cancellation, so a failing
        // or cancelled processPatch never leaves the dialog open.
        withContext(NonCancellable) {
            hideDialogCoroutine(dialogRef)
        }
    }
}
