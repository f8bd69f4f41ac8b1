// SSPushManager's notification-permission and consent flow (requestPermissionFlow,
// checkPostNotificationPermission, showMarketingConsent), out of the build until the permission
// and dialog classes it uses compile; the rest of SSPushManager is in src/main/java.
import android.Manifest
import android.app.Activity
import androidx.core.app.ActivityCompat
import app.dialog.AlertDialogHelper
import app.patcher.PatcherTask
import app.permission.PermissionChecker
import app.permission.PermissionParam
import app.permission.PermissionRationaleChecker
import app.permission.PermissionRequestHelper
import app.permission.PermissionRequestLauncher
import app.permission.PermissionStarter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.sysavan.sspermission.SSPermissionActivityResultDelegate

    suspend fun requestPermissionFlow(activity: Activity, rcCallback: SSPermissionActivityResultDelegate?, security: Int) {
        when (checkPostNotificationPermission(activity, rcCallback, security)) {
            true -> {
                // The consent dialog opens only after permission is settled. It is also skipped
                // once a confirmation timestamp exists, because installTime is then non-zero.
                if (config.autoShowRequestAd && SSConfig.isKorea && installTime == 0L) {
                    showMarketingConsent(activity)
                }
            }
        }
    }

    /**
     * Returns true below Tiramisu or when already granted. Otherwise security chooses whether to
     * ask. 0 throws, 1 returns false, 3 skips when a rationale is due, and 4 skips after an
     * earlier request. Other values always request.
     */
    suspend fun checkPostNotificationPermission(activity: Activity, rcCallback: SSPermissionActivityResultDelegate?, security: Int): Boolean {
        return when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> true
            PermissionChecker.isGranted(Manifest.permission.POST_NOTIFICATIONS) -> true
            when (security) {
                0 -> throw NullPointerException()
                1 -> return false
                3 -> ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.POST_NOTIFICATIONS
                )
                4 -> permissionRequested
                else -> false
            } -> false
            else -> {
                val permissionParam = PermissionParam(
                    activity,
                    requiredPerms = arrayListOf(Manifest.permission.POST_NOTIFICATIONS)
                )
                // This is set before requesting, so security 4 will not ask again even if the
                // request fails.
                permissionRequested = true
                (rcCallback?.let {
                    withContext(Dispatchers.Main) {
                        PermissionRationaleChecker(permissionParam, rcCallback.permissionLauncher)()
                    }
                } ?: if (permissionParam.useHelperActivity) {
                    withContext(Dispatchers.Main) {
                        PermissionRequestLauncher(permissionParam.activity, PermissionStarter(permissionParam))()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        PermissionRationaleChecker(permissionParam, PermissionRequestHelper(permissionParam.activity))()
                    }
                }).also {
                    if (it.deniedOptionalPermissions.isNotEmpty()) {
                        logger.info("Post Notification Permission denied")
                    }
                }.deniedOptionalPermissions.isEmpty()
            }
        }
    }

    suspend fun showMarketingConsent(activity: Activity): Boolean {
        val confirmListener = PatcherTask.TASK_23
        val dialog = AlertDialogHelper(activity)
        dialog.builder.apply {
            setTitle(config.channelTitle)
            setMessage(config.channelMessage)
        }
        dialog.firstLabel = "동의"
        dialog.firstListener = confirmListener
        dialog.secondLabel = "동의안함"
        dialog.secondListener = PatcherTask.TASK_21
        // It cannot be dismissed, so one of the two buttons must decide.
        dialog.builder.setCancelable(false)
        val allowed = dialog.runWithDefaults()

        val stored = PushPrefs.IS_AD_ALLOWED.put(allowed)
        // Stored in seconds, so installTime returns this value from now on and the automatic
        // prompt is not repeated.
        PushPrefs.AD_ALLOWED_CONFIRM_TIMESTAMP.put(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()))

        // The client is told about the change only when put reports success.
        if (stored) {
            try {
                this.createClient().onStateChanged(false, true)
            } catch (t: Exception) {
                logger.error("", t)
            }
        }

        val date = Calendar.getInstance().apply {
            // installTime now returns the timestamp just written, so the date is normally the
            // moment of this choice.
            timeInMillis = when (installTime) {
                0L -> System.currentTimeMillis()
                else -> TimeUnit.SECONDS.toMillis(installTime)
            }
        }.let {
            // Locale.ROOT keeps the digits and format independent of the device locale.
            SimpleDateFormat("yyyy.MM.dd", Locale.ROOT).format(it.time)
        }
        val context = AppContext.getSharedApplication()
        val appName = context.applicationInfo.loadLabel(context.packageManager).toString()
        // This reads the value just stored, so the message matches the choice unless the write
        // failed.
        val str1 = when (isNotificationAgreed) {
            true -> "$date\n${appName}의 광고성 정보 알림 수신을 동의하셨습니다."
            false -> "$date\n${appName}의 광고성 정보 알림 수신을 거부하셨습니다."
        }
        AlertDialogHelper(activity).apply {
            builder.setMessage(str1)
            firstLabel = "확인"
            firstListener = confirmListener
        }.runWithDefaults()

        // Returns the button choice, not whether it was stored.
        return allowed
    }
