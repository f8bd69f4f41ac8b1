/*
 * Runs the rationale check on the main thread for a permission request unless prompting is
 * skipped.
 */
package app.permission

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.sysavan.sspermission.SSPermissionActivityResultDelegate

class DeniedPermissionNotifier(
    private val skipPrompt: Boolean,
    private val delegate: SSPermissionActivityResultDelegate
) {
    suspend operator fun invoke(
        params: PermissionParam
    ) {
        if (!skipPrompt) withContext(Dispatchers.Main) {
            // The delegate's requester serves as the permission source, and the PermissionResult
            // returned by the check is discarded.
            PermissionRationaleChecker(params, delegate.requester).invoke()
        }
    }
}
