/*
 * Builds a permission request from the required and optional arrays in resources and narrows both
 * lists to permissions found in the checker's stored preferences array. It then shows the
 * rationale dialog on the main thread, with a denied-permission notifier as its callback. The host
 * receives "check_permission" with "SUCCESS_ALL" only when the dialog's result lists no denied
 * required permissions; otherwise nothing is sent from here.
 */
package app.nativebridge

import android.content.res.Resources
import app.permission.DeniedPermissionNotifier
import app.permission.PermissionChecker
import app.permission.PermissionParam
import app.permission.PermissionRationaleDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.sysavan.cocos2dx.common.HostClientProxy
import kr.co.sysavan.cocos2dx.common.SSGameLibActivity
import kr.co.sysavan.ssgamelib.R
import kr.co.sysavan.sspermission.SSPermissionActivityResultDelegate

internal suspend fun permissionCheckTask(context: SSGameLibActivity) {
    val delegate: SSPermissionActivityResultDelegate = context.permissionDelegate
    val resources: Resources = context.resources
    val permissionParam = PermissionParam(
        context,
        resources.getStringArray(R.array.permission_required).toMutableList(),
        resources.getStringArray(R.array.permission_optional).toMutableList(), true, true, true
    )
    // A permission passes only if the stored preferences value, cast to an array, contains it. If
    // that value is not an array, the cast throws.
    val permissionsNotRequestedYet =
        permissionParam.requiredPerms.filter { it in PermissionChecker.preferences.value as Array<*> }
    val optionalPerms =
        permissionParam.optionalPerms.filter { it in PermissionChecker.preferences.value as Array<*> }
    // Copies the original parameters but swaps in the filtered required and optional lists, each
    // as a new ArrayList.
    val permissionParamNotRequestedYet = PermissionParam.`copy$default`(permissionParam, null,
        ArrayList(permissionsNotRequestedYet),
        ArrayList(optionalPerms), 57
    )

    val deniedPermissionNotifier = DeniedPermissionNotifier(false, delegate)
    // The dialog is built and invoked on the main dispatcher, and its result becomes the receiver
    // of the block below.
    with(
        withContext(Dispatchers.Main) {
            PermissionRationaleDialog(
                permissionParamNotRequestedYet,
                true,
                deniedPermissionNotifier::invoke
            )()
        }
    ) {
        if (deniedRequiredPermissions.isEmpty()) {
            HostClientProxy.sendMessageToClient("check_permission", "SUCCESS_ALL")
        }
    }
}
