/*
 * Binds the stored request to the given activity and runs the rationale check on the main thread.
 * A new PermissionRequestHelper for that activity serves as the permission source.
 */
package app.permission

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PermissionStarter(
    private val request: PermissionParam
) {
    suspend operator fun invoke(activity: AppCompatActivity): PermissionResult {
        val newRequest = PermissionParam.`copy$default`(request, activity, null, null, 62)
        val sourceDelegate = PermissionRequestHelper(activity)
        return withContext(Dispatchers.Main) {
            PermissionRationaleChecker(newRequest, sourceDelegate).invoke()
        }
    }
}
