/*
 * After a permission denial, asks the user in a dialog whether to open system settings. If they
 * agree, it starts this app's settings screen and suspends until a process-lifecycle observer
 * resumes the coroutine. The observer is registered before the intent starts, so the return to the
 * app is not missed. The dialog choice is returned to the caller.
 */
package app.permission

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ProcessLifecycleOwner
import app.dialog.AlertDialogHelper
import app.dialog.runWithDefaults
import kotlinx.coroutines.suspendCancellableCoroutine
import kr.co.sysavan.sscore.AppContext
import kr.co.sysavan.sspermission.`SSPermissionManager$showMoveToSystemSettingsAlert$2$1$comeBackObserver$1` as ComeBackObserver
import org.cocos2dx.lib.R
import kr.co.sysavan.ssgamelib.R as GameLibR

suspend fun openSettingsCoroutine(activity: Activity?): Boolean {
    // setCancelable(false) means back or an outside tap cannot dismiss the dialog, so the user
    // must pick a button; runWithDefaults yields the Boolean that decides whether settings open.
    val confirmed = (AlertDialogHelper(activity, R.style.Theme_AppCompat_Light_Dialog_Alert)).apply {
        builder.setMessage(GameLibR.string.sspermission_denied_message)
        setFirstButton(GameLibR.string.sspermission_denied_go_setting) {}
        setSecondButton(GameLibR.string.sspermission_denied_finish) {}
        builder.setCancelable(false)
    }.runWithDefaults()
    if (confirmed) {
        // Opens the system settings and suspends until the app comes back to the foreground
        suspendCancellableCoroutine<Unit> {
            val lifecycleOwner = ProcessLifecycleOwner.get()
            val lifecycleRegistry = lifecycleOwner.lifecycle
            val comeBackObserver = ComeBackObserver(it, lifecycleRegistry)
            lifecycleRegistry.addObserver(comeBackObserver)
            // Removes the observer if the caller is cancelled while waiting, so it does not stay
            // on the process lifecycle.
            it.invokeOnCancellation { lifecycleRegistry.removeObserver(comeBackObserver) }

            // With a null activity no intent is started, but the coroutine still waits on the
            // observer.
            runCatching {
                Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(
                    Uri.parse(
                        "package:${AppContext.sharedApplication.packageName}"
                    )
                ).let { activity?.startActivity(it) }
            }.onFailure {
                // Falls back to the general app list when the app-details screen cannot start; a
                // second failure is swallowed.
                runCatching {
                    Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS").let { activity?.startActivity(it);
                    }
                }

            }
        }
    }
    // Reflects only the dialog choice, not whether a settings screen opened or anything changed
    // there.
    return confirmed
}
