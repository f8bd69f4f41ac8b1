/*
 * Asks the system for the given permissions on the host's activity. It suspends until the handler
 * stored under a random request code resumes it with a map from permission to granted flag.
 */
package app.permission

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import kotlin.random.Random
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/// 권한 요청
class PermissionRequester(
    private val host: PermissionRequestHelper,
    private val requestedPermissions: List<String>
) {
    suspend operator fun invoke(): Map<String, Boolean> {
        val ref = WeakReference(host)
        // The weak reference is shared while waiting and cleared in finally, under NonCancellable,
        // even when the request is cancelled.
        PermissionRequestHelper.currentHelperRef = ref
        try {
            return suspendCancellableCoroutine { cont ->
                val requestCode = Random.nextInt(65536)
                host.pendingRequests[requestCode] = PermissionGrantHandler(cont, host, requestCode)

                // On cancellation the handler registered above is removed.
                cont.invokeOnCancellation {
                    host.pendingRequests.remove(requestCode)
                }
                ActivityCompat.requestPermissions(host.activity, requestedPermissions.toTypedArray(), requestCode)
            }
        } finally {
            withContext(NonCancellable) {
                ref.clear()
            }
        }
    }
}
