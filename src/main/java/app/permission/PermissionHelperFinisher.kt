/*
 * Hands the helper activity to any pending callback, then finishes that activity.
 */
package app.permission

import kr.co.sysavan.sspermission.PermissionHelperActivity

class PermissionHelperFinisher(
    private val activity: PermissionHelperActivity
) {
    suspend operator fun invoke() {
        PermissionHelperActivity.pendingCallback?.invoke(activity)
        activity.finish()
    }
}
