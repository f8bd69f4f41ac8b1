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

object SSPushManager {
    var permissionRequested = false
    /**
     * Must be set by setup before isNotificationAgreed or installTime is read. Both read
     * config.timestamp and throw while it is unset.
     */
    @JvmStatic
    lateinit var config: PushConfig
    private val loggerLazy = lazy(PushSetupTask.SCORE_CONFIG_A)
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
        // ADM is tried before FCM. Classes that fail to load or construct are skipped without
        // logging.
        arrayOf("kr.co.sysavan.sspush.SSPush_ADM", "kr.co.sysavan.sspush.SSPush_FCM")
            .forEach { el ->
                try {
                    // A class that is not a PushStateListener is skipped, and the next one is
                    // tried.
                    return Class.forName(el).getConstructor().newInstance() as? PushStateListener ?: return@forEach
                } catch (t: Exception) {
                }
            }
        return SSPushEmptyClient()
    }

    @JvmStatic
    fun setup(config: PushConfig) {
        val context = AppContext.getSharedApplication()
        this.config = config
        this.dispatcher.enqueue(PushSetupTask.STOP_TASK)

        // Channels exist only from O onward. Re-creating the same id keeps any importance the user
        // has changed.
        val pt5 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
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
        // Manual initialization is allowed only when this meta-data flag is false or absent.
        // Otherwise it throws IllegalStateException.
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

    /**
     * A stored choice wins. Without one, the result is true outside Korea. In Korea it is true
     * only if first install (in seconds) is before config.timestamp, or if the install time is
     * unknown. For example, install 1600000000 with timestamp 1700000000 gives true.
     */
    val isNotificationAgreed: Boolean
        get() = PushPrefs.IS_AD_ALLOWED.get(!SSConfig.isKorea || CoroutineUtils.getPackageInfo(
            AppContext.getSharedApplication()
        ).firstInstallTime?.let { firstInstallTime ->
            TimeUnit.MILLISECONDS.toSeconds(firstInstallTime)
        }?.let { firstInstallSec ->
            firstInstallSec < config.timestamp
        } ?: true)

    /**
     * Returns the stored confirmation time if there is one. Otherwise it returns the install
     * seconds when they are earlier than config.timestamp, else 0. A result of 0 means no
     * confirmation and a later install.
     */
    val installTime: Long
        get() = PushPrefs.AD_ALLOWED_CONFIRM_TIMESTAMP.get(
            CoroutineUtils.getPackageInfo(
                AppContext.getSharedApplication()
            ).firstInstallTime?.let { TimeUnit.MILLISECONDS.toSeconds(it) }?.takeIf { timeStamp ->
                timeStamp < config.timestamp
            } ?: 0L)

    @JvmStatic
    fun updateBadgeCount(badgeCount: Int) {
        // Without a launch component no badge broadcast is sent.
        val launcherClassName =
            CoroutineUtils.getLaunchIntent(AppContext.getSharedApplication())?.component?.className ?: return
        try {
            // On N and later the com.sec action is used; older versions use the generic action.
            val i = Intent(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) "com.sec.intent.action.BADGE_COUNT_UPDATE" else "android.intent.action.BADGE_COUNT_UPDATE")
            i.putExtra("badge_count", badgeCount)
            i.putExtra("badge_count_package_name", AppContext.getSharedApplication().packageName)
            i.putExtra("badge_count_class_name", launcherClassName)
            AppContext.getSharedApplication().sendBroadcast(i)
        } catch (t: Exception) {
            logger.debug("", t)
        }
    }
}
