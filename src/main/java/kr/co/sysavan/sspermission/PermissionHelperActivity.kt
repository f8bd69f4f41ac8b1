/*
 * Hosts runtime permission requests in a window that touches pass through. The system's results go
 * to the callback that the current request helper registered under the request code, with each
 * grant result turned into a boolean. On creation the activity launches the finisher in its
 * lifecycle scope, so that work is cancelled when the activity is destroyed.
 */
package kr.co.sysavan.sspermission

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.permission.PermissionHelperFinisher
import app.permission.PermissionRequestHelper
import kotlinx.coroutines.launch

class PermissionHelperActivity : AppCompatActivity() {

    companion object {
        var pendingCallback: (suspend (AppCompatActivity) -> Unit)? = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // If the helper reference has been cleared or no callback is stored for this code, the
        // result is dropped.
        val helper = PermissionRequestHelper.currentHelperRef.get()
        val func = helper?.pendingRequests?.get(requestCode)
        if (func != null) {
            // For example, grant results [PERMISSION_GRANTED, PERMISSION_DENIED] become [true,
            // false], matched by index to permissions.
            val grantedResults = grantResults.map { result ->
                result == PackageManager.PERMISSION_GRANTED
            }.toTypedArray()

            func.invoke(permissions, grantedResults)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Touches pass through this helper window
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        lifecycleScope.launch {
            PermissionHelperFinisher(this@PermissionHelperActivity)()
        }
    }
}
