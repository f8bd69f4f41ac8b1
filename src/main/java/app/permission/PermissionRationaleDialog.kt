/*
 * Optionally shows an explanation dialog before running the next permission step, then reports
 * which permissions remain denied. The dialog appears only while the stored flag is true and
 * SSConfig.isKorea holds, and the coroutine waits until the click listener resumes it. Once every
 * required permission is granted after a shown dialog, the flag is saved as false, so later calls
 * skip the dialog.
 */
package app.permission

import android.content.Context
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kr.co.sysavan.sscore.AppContext
import kr.co.sysavan.sscore.SSConfig

class PermissionRationaleDialog(
    private val request: PermissionParam,
    private val showDialog: Boolean,
    private val next: suspend (PermissionParam) -> Unit
) {
    suspend operator fun invoke(): PermissionResult {
        val context = AppContext.sharedApplication
        val sharedPreferences = context.getSharedPreferences(
            "SHOW_PERMISSION_DIALOG",
            Context.MODE_PRIVATE
        )
        val showPermissionDialog =
            sharedPreferences.getBoolean("SHOW_PERMISSION_DIALOG", true) && SSConfig.isKorea
        if (showPermissionDialog) {
            // setCancelable(false) keeps the dialog open until the listener resumes the
            // continuation; cancelling the waiting coroutine dismisses it instead.
            suspendCancellableCoroutine { cont: CancellableContinuation<Unit> ->
                PermissionDialog(
                    request,
                    ContinuationClickListener(cont)
                ).apply {
                    setCancelable(false)
                    show()
                }.run {
                    cont.invokeOnCancellation {
                        dismiss()
                    }
                }
            }
        }
        // The copy has its own optional list, so clearing it leaves the request's list, which the
        // result below reads. Optional permissions reach the next step only when this dialog was
        // shown and showDialog is false.
        val sub = PermissionParam.`copy$default`(request, null, null, ArrayList(request.optionalPerms), 59)
        if (showDialog || !showPermissionDialog) {
            sub.optionalPerms.clear()
        }
        next.invoke(sub)
        val deniedPermissions = request.findDeniedPermissions()
        if (showPermissionDialog) {
            if (deniedPermissions.allRequiredGranted) {
                // apply() writes asynchronously. If any required permission is still denied the
                // flag stays true, so the dialog shows again next time.
                with(context.getSharedPreferences("SHOW_PERMISSION_DIALOG", Context.MODE_PRIVATE).edit()) {
                    putBoolean("SHOW_PERMISSION_DIALOG", false)
                    apply()
                }
            }
        }
        return deniedPermissions
    }
}
