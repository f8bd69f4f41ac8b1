/*
 * Handles push setup, the notification permission and marketing consent. setup stores the
 * PushConfig, queues a stop task on the dispatcher and creates the default notification channel;
 * every later read of config depends on that, because an unset lateinit property throws. Consent
 * lives in PushPrefs: isNotificationAgreed and installTime fall back to defaults derived from the
 * install time compared with config.timestamp. requestPermissionFlow asks for the permission
 * through checkPostNotificationPermission and, when that succeeds, may run the consent dialogs,
 * whose answer is stored and forwarded to a newly created push client.
 */
package app.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import billing2.TaskDispatcher
import com.bumptech.glide.CoroutineUtils
import java.util.concurrent.TimeUnit
import kr.co.sysavan.sscore.AppContext
import kr.co.sysavan.sscore.Logger2
import kr.co.sysavan.sscore.SSConfig
import kr.co.sysavan.ssgamelib.R
import kr.co.sysavan.sspush.ProcessLifecycleObserver
import kr.co.sysavan.sspush.SSPushEmptyClient
import android.Manifest
import android.app.Activity
import androidx.core.app.ActivityCompat
import app.dialog.AlertDialogHelper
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
import app.dialog.runWithDefaults

object SSPushManager {
    /**
     * Set just before a permission request is launched; security level 4 in
     * checkPostNotificationPermission reads it so the request is not made twice.
     */
    var permissionRequested = false
    @JvmStatic
    lateinit var config: PushConfig
    private val loggerLazy = lazy(PushSetupTask.SCORE_CONFIG_A)
    /**
     * Built together with the object, which also registers the exit listener that calls
     * stopAtKernalDead.
     */
    private val dispatcher = TaskDispatcher(6).apply {
        SSConfig.exitListeners.add {
            stopAtKernalDead()
        }
    }
    @JvmField
    val lifecycleObserver = ProcessLifecycleObserver()

    @JvmStatic
    val logger: Logger2
        get() = this.loggerLazy.value as Logger2

    // Uses the first push client class that can be loaded, otherwise an empty client.
    @JvmStatic
    fun createClient(): PushStateListener {
        // Candidates are tried in order. A class that cannot be found or built throws and is
        // skipped, and one that is not a PushStateListener is skipped by the safe cast, so the
        // empty client is returned only when neither works.
        arrayOf("kr.co.sysavan.sspush.SSPush_ADM", "kr.co.sysavan.sspush.SSPush_FCM")
            .forEach { el ->
                try {
                    return Class.forName(el).getConstructor().newInstance() as? PushStateListener ?: return@forEach
                } catch (t: Exception) {
                }
            }
        return SSPushEmptyClient()
    }

    @JvmStatic
    fun setup(config: PushConfig) {
        val context = AppContext.getSharedApplication()
        // Assigned first, because isNotificationAgreed, installTime and collectInfo read this
        // lateinit field and would throw if it were unset.
        this.config = config
        this.dispatcher.enqueue(PushSetupTask.STOP_TASK)

        val pt5 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        // Channels exist only from Android O, and without a NotificationManager the channel is
        // skipped silently.
        if (pt5) {
            val nm = ContextCompat.getSystemService(
                context,
                NotificationManager::class.java
            )
            if (nm != null) {
                val channelId = context.getString(R.string.sspush_default_notification_channel_id)
                val channelName =
                    context.getString(R.string.sspush_default_notification_channel_name)
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val channel = NotificationChannel(channelId, channelName, importance)
                channel.description =
                    context.getString(R.string.sspush_default_notification_channel_desc)
                channel.enableLights(true)
                channel.enableVibration(true)
                channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                nm.createNotificationChannel(channel)
            }
        }
    }

    @JvmStatic
    fun initialize(config: PushConfig) {
        // Manual initialization is refused with an IllegalStateException when the manifest sets
        // sspush.auto_initialize to true; a missing entry reads as false and is allowed.
        if (AppContext.getAppMetaData().getBoolean("sspush.auto_initialize", false)) {
            error(
                """If you want to intialize manually, set 
<meta-data
            android:name="sspush.auto_initialize"
            android:value="false" />""".trimIndent()
            )
        }
        setup(config)
    }

    val isNotificationAgreed: Boolean
        get() = PushPrefs.IS_AD_ALLOWED.get(!SSConfig.isKorea || CoroutineUtils.getPackageInfo(
            AppContext.getSharedApplication()
        ).firstInstallTime?.let { firstInstallTime ->
            TimeUnit.MILLISECONDS.toSeconds(firstInstallTime)
        }?.let { firstInstallSec ->
            firstInstallSec < config.timestamp
        } ?: true)

    val installTime: Long
        get() = PushPrefs.AD_ALLOWED_CONFIRM_TIMESTAMP.get(
            CoroutineUtils.getPackageInfo(
                AppContext.getSharedApplication()
            ).firstInstallTime?.let { TimeUnit.MILLISECONDS.toSeconds(it) }?.takeIf { timeStamp ->
                timeStamp < config.timestamp
            } ?: 0L)

    @JvmStatic
    fun updateBadgeCount(badgeCount: Int) {
        // Without a launcher component there is nothing to badge, so the method returns without
        // sending.
        val launcherClassName =
            CoroutineUtils.getLaunchIntent(AppContext.getSharedApplication())?.component?.className ?: return
        try {
            // The action string depends only on whether the device runs Android N or later; send
            // failures are logged at debug level and otherwise ignored.
            val i = Intent(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) "com.sec.intent.action.BADGE_COUNT_UPDATE" else "android.intent.action.BADGE_COUNT_UPDATE")
            i.putExtra("badge_count", badgeCount)
            i.putExtra("badge_count_package_name", AppContext.getSharedApplication().packageName)
            i.putExtra("badge_count_class_name", launcherClassName)
            AppContext.getSharedApplication().sendBroadcast(i)
        } catch (t: Exception) {
            logger.debug("", t)
        }
    }

    suspend fun requestPermissionFlow(activity: Activity, rcCallback: SSPermissionActivityResultDelegate?, security: Int) {
        when (checkPostNotificationPermission(activity, rcCallback, security)) {
            true -> {
                // The consent dialog follows only a granted or unneeded permission, and only in
                // Korea, with autoShowRequestAd on and installTime 0.
                if (config.autoShowRequestAd && SSConfig.isKorea && installTime == 0L) {
                    showMarketingConsent(activity)
                }
            }
            false -> {}
        }
    }

    suspend fun checkPostNotificationPermission(activity: Activity, rcCallback: SSPermissionActivityResultDelegate?, security: Int): Boolean {
        return when {
            // Below Android 13, POST_NOTIFICATIONS is not a runtime permission, so it counts as
            // granted.
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> true
            PermissionChecker.isGranted(Manifest.permission.POST_NOTIFICATIONS) -> true
            // A true result from this inner when skips the request and returns false. Level 1
            // always stops, level 3 stops when the system suggests a rationale, and level 4 stops
            // once a request has been made; unlisted levels fall through to the request.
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
                    arrayListOf(Manifest.permission.POST_NOTIFICATIONS), null, 60
                )
                // Marked before the request runs, so a later call at level 4 won't ask again even
                // if this request ends in denial.
                permissionRequested = true
                (rcCallback?.let {
                    withContext(Dispatchers.Main) {
                        PermissionRationaleChecker(permissionParam, rcCallback.requester)()
                    }
                } ?: if (permissionParam.useHelperActivity) {
                    withContext(Dispatchers.Main) {
                        PermissionRequestLauncher(permissionParam.activity, PermissionStarter(permissionParam)::invoke)(this)!!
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
        val confirmListener = {}
        val dialog = AlertDialogHelper(activity)
        dialog.builder.apply {
            setTitle(config.channelTitle)
            setMessage(config.channelMessage)
        }
        dialog.firstLabel = "동의"
        dialog.firstListener = confirmListener
        dialog.secondLabel = "동의안함"
        dialog.secondListener = {}
        // With cancel disabled, the dialog ends only through one of its two buttons.
        dialog.builder.setCancelable(false)
        val allowed = dialog.runWithDefaults()

        val stored = PushPrefs.IS_AD_ALLOWED.put(allowed)
        // The confirmation time is stored in seconds, so installTime reads it back from here on
        // instead of the install-time default.
        PushPrefs.AD_ALLOWED_CONFIRM_TIMESTAMP.put(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()))

        // The push client is told about the new state only when the preference write reports
        // success; its exceptions are logged, not rethrown.
        if (stored) {
            try {
                this.createClient().onStateChanged(false, true)
            } catch (t: Exception) {
                logger.error("", t)
            }
        }

        val date = Calendar.getInstance().apply {
            // This normally holds the confirmation time just stored, so the date shown is the day
            // of the answer; 0 falls back to the current time.
            timeInMillis = when (installTime) {
                0L -> System.currentTimeMillis()
                else -> TimeUnit.SECONDS.toMillis(installTime)
            }
        }.let {
            SimpleDateFormat("yyyy.MM.dd", Locale.ROOT).format(it.time)
        }
        val context = AppContext.getSharedApplication()
        val appName = context.applicationInfo.loadLabel(context.packageManager).toString()
        // isNotificationAgreed reads the IS_AD_ALLOWED value written above, so the summary matches
        // the button chosen.
        val str1 = when (isNotificationAgreed) {
            true -> "$date\n${appName}의 광고성 정보 알림 수신을 동의하셨습니다."
            false -> "$date\n${appName}의 광고성 정보 알림 수신을 거부하셨습니다."
        }
        AlertDialogHelper(activity).apply {
            builder.setMessage(str1)
            firstLabel = "확인"
            firstListener = confirmListener
        }.runWithDefaults()

        return allowed
    }
}
