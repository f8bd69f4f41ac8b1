/*
 * Starts PermissionHelperActivity and suspends until that activity runs the pending callback,
 * returning the callback's result. A separate coroutine collects the tracked activity state while
 * it reports a live activity, and the call waits for that collection to end before returning.
 */
package app.permission

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import kr.co.sysavan.sscore.ActivityTracker
import kr.co.sysavan.sspermission.PermissionHelperActivity

class PermissionRequestLauncher(
    private val activity: Activity,
    private val callback: (suspend (activity: AppCompatActivity) -> PermissionResult?)
) {
    suspend operator fun invoke(scope: CoroutineScope): PermissionResult? {
        val job = scope.launch {
            ActivityTracker.currentActivityState.takeWhile { it?.isAlive == true }.collect {  }
        }
        // The shared callback is cleared before resuming so a later launch does not find this one.
        // It must run at most once, since the continuation can be resumed only once.
        return suspendCoroutine { cont ->
            PermissionHelperActivity.pendingCallback = {
                val result = callback.invoke(it)
                PermissionHelperActivity.pendingCallback = null
                cont.resume(result)
            }
            activity.startActivity(Intent(activity, PermissionHelperActivity::class.java))
        }.also {
            job.join()
        }
    }
}
