/*
 * Requests several permissions at once through an activity result registry and suspends the caller
 * until the result arrives. The launcher is registered when the owning lifecycle is created.
 * Calling submitWithCallback before that throws, because launcher is lateinit. The stored
 * continuation lives in a companion field, so every instance shares one slot, and a new submit
 * replaces it.
 */
package kr.co.sysavan.sspermission

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.permission.PermissionSource
import androidx.activity.result.contract.ActivityResultContracts
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PermissionRequester {
    class ByActivityResultLauncher(
        val registry: ActivityResultRegistry
    ) : PermissionSource(), DefaultLifecycleObserver {
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        companion object {
            // Continuation of the request in flight, resumed by the launcher's result callback
            var pendingResult: Continuation<Any?>? = null
        }

        override suspend fun submitWithCallback(permissions: ArrayList<String>): Any? {
            return suspendCoroutine { continuation ->
                pendingResult = continuation
                launcher.launch(permissions.toTypedArray())
            }
        }

        override fun onCreate(owner: LifecycleOwner) {
            val contract = ActivityResultContracts.RequestMultiplePermissions()
            // The launcher is registered under the key "SSPermission". The
            // RequestMultiplePermissions contract delivers a map from each permission to whether
            // it was granted, and that map is the value the suspended caller receives.
            launcher = registry.register("SSPermission", owner, contract) { result ->
                pendingResult?.resume(result)
            }
        }

    }
}
