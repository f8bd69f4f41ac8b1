/*
 * Dismisses the dialog held in the shared reference on the main thread, and does nothing when no
 * dialog was shown.
 */
package app.patch

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import patcher.DismissDialogCoroutine
import patcher.ProgressDialog

internal suspend fun hideDialogCoroutine(dialogRef: Ref.ObjectRef<ProgressDialog?>) {
    val dialog = dialogRef.element ?: return
    withContext(Dispatchers.Main) {
        DismissDialogCoroutine(dialog, null).invoke(this, null)
    }
}
