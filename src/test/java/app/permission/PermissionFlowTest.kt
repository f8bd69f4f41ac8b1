/*
 * Exercises the runtime-permission flow with GameActivity in front. Requests come from the game's
 * message channel, from SSGamePermission, or from PermissionRationaleChecker and
 * PermissionRationaleDialog launched on the activity's lifecycleScope. The answer helper stands in
 * for the system screen by answering the permission intent the activity started. Results are
 * checked through NativeLog, which records calls back to the native side, and through the
 * requests, dialogs and activities Robolectric recorded. start builds the activity and empties
 * NativeLog before each test; end restores the default locale and takes the activity through
 * pause, stop and destroy.
 */
package app.permission

import android.Manifest.permission.CAMERA
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import kr.co.sysavan.SSGamePermission
import kr.co.sysavan.cocos2dx.common.HostClientProxy
import kr.co.sysavan.mothergoose.GameActivity
import kr.co.sysavan.ssgamelib.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper.idleMainLooper
import standin.NativeLog
import standin.ShadowHostClientProxy
import standin.ShadowSSGamePermission

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowSSGamePermission::class, ShadowHostClientProxy::class])
class PermissionFlowTest {
    /**
     * Captured when the test instance is created, before any test changes the default locale, so
     * that end can restore it.
     */
    private val locale = Locale.getDefault()
    /**
     * Kept so that end can drive the activity through the rest of its lifecycle.
     */
    private lateinit var controller: ActivityController<GameActivity>
    private lateinit var activity: GameActivity

    @Before
    fun start() {
        // setup runs create, start and resume, so the activity can launch permission requests at
        // once.
        controller = Robolectric.buildActivity(GameActivity::class.java).setup()
        activity = controller.get()
        // Cleared after setup so that native calls made while the activity started are not in the
        // lists the tests expect.
        NativeLog.clear()
    }

    @After
    fun end() {
        Locale.setDefault(locale)
        // The process goes to the background again (ProcessLifecycleOwner is one for the JVM).
        controller.pause().stop().destroy()
        // ProcessLifecycleOwner reports the stop after a short delay, so the looper is advanced
        // one second for it to arrive.
        idleMainLooper(1, TimeUnit.SECONDS)
    }

    /** Answers the permission request the activity has in front, as the player would: Android hands the system screen's result back. */
    private fun answer(result: Int) {
        var asked: Intent? = null
        // Drains every started intent and keeps the last one whose action is the permission
        // request. With [request A, other, request B] it ends on B. If none is a request, asked
        // stays null and the next line throws.
        while (true) asked = (shadowOf(activity).nextStartedActivity ?: break).takeIf { it.action == PackageManager.ACTION_REQUEST_PERMISSIONS } ?: asked
        val names = asked!!.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        // Only a grant marks the names as granted in the application, so that later permission
        // checks agree with the delivered result.
        if (result == PERMISSION_GRANTED) shadowOf(activity.application).grantPermissions(*names)
        // Delivers the result to the activity as the system would, with one result per requested
        // name, all equal to result.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(names.size) { result }))
        // Runs the callbacks the result triggered before the test checks what followed.
        idleMainLooper()
    }

    @Test
    fun checkPermissionAtLaunchReportsToTheGame() {
        // The game's check_permission message; the assertion below shows that only
        // WRITE_EXTERNAL_STORAGE is requested.
        HostClientProxy.onMessageFromClient("check_permission", "")
        idleMainLooper()
        assertEquals(listOf(WRITE_EXTERNAL_STORAGE), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        answer(PERMISSION_GRANTED)
        // After the grant, the game is told SUCCESS_ALL on the native message channel, and nothing
        // else is sent.
        assertEquals(listOf("HostClientProxy.nativeSendMessageToClient(check_permission, SUCCESS_ALL)"), NativeLog.calls())
    }

    @Test
    fun grantedRequestFromTheGameReachesTheNativeAsGranted() {
        // These arguments lead to a CAMERA request, and the answer reaches native code under
        // request code 7.
        SSGamePermission.requestPermission(7, 1, "", false)
        idleMainLooper()
        assertEquals(listOf(CAMERA), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        answer(PERMISSION_GRANTED)
        assertEquals(listOf("SSGamePermission.nativeRequestPermissionResult(7, true, true)"), NativeLog.calls())
    }

    @Test
    fun deniedRequiredIsAskedAgainThenTheSettingsAlertOpensTheAppSettings() {
        // The first list holds only WRITE_EXTERNAL_STORAGE and the second is empty; the comments
        // below treat the first list as required.
        val param = PermissionParam(activity, arrayListOf(WRITE_EXTERNAL_STORAGE), arrayListOf(), false, true, false)
        // The checker is a suspend call, so it runs in a coroutine on the activity's scope and
        // waits there for each answer.
        activity.lifecycleScope.launch { PermissionRationaleChecker(param, activity.permissionDelegate.requester)() }
        idleMainLooper()
        val first = shadowOf(activity).lastRequestedPermission
        // Denied once: Android would still show the rationale, so it is asked again.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true)
        answer(PERMISSION_DENIED)
        val second = shadowOf(activity).lastRequestedPermission
        // Different objects show that a second request was made, not that the first was read
        // again.
        assertNotSame(first, second)
        // Denied for good: the settings alert.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, false)
        answer(PERMISSION_DENIED)
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        // The positive button opens the details settings screen for this app's package.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMainLooper()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.action)
        assertEquals(Uri.parse("package:" + activity.packageName), settings.data)
    }

    @Test
    fun inKoreaTheExplanationShowsItsRowsUntilTheRequiredAreGranted() {
        Locale.setDefault(Locale.KOREA)
        // The second list holds CAMERA, the optional permission the dialog lists beside the
        // required one.
        val param = PermissionParam(activity, arrayListOf(WRITE_EXTERNAL_STORAGE), arrayListOf(CAMERA), false, true, false)
        // Builds a new dialog on each call, so the second run below goes through the same path as
        // the first.
        val explain = { PermissionRationaleDialog(param, true) { PermissionRationaleChecker(it, activity.permissionDelegate.requester)() } }
        var result: PermissionResult? = null
        // result is set only once both the dialog and the checker have finished, which happens
        // after the grant below.
        activity.lifecycleScope.launch { result = explain()() }
        idleMainLooper()
        val popup = ShadowDialog.getLatestDialog() as PermissionDialog
        val rows = popup.findViewById<RecyclerView>(R.id.recyclerview)!!.adapter!!
        // Required title + its row, optional title + its row, the option description, the notice.
        assertEquals(6, rows.itemCount)
        // Confirming dismisses the popup and starts the permission request.
        popup.findViewById<ImageButton>(R.id.confirm)!!.performClick()
        idleMainLooper()
        assertTrue(!popup.isShowing)
        answer(PERMISSION_GRANTED)
        // Only the required one was asked; the optional one, not asked here, is still reported as denied.
        assertEquals(listOf(CAMERA), result!!.deniedOptionalPermissions)
        activity.lifecycleScope.launch { explain()() }
        idleMainLooper()
        // With the required permission now granted, no new dialog is shown: the latest dialog is
        // still the first popup.
        assertSame(popup, ShadowDialog.getLatestDialog())
    }
}
