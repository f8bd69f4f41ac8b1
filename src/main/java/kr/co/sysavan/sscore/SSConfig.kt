package kr.co.sysavan.sscore

import android.app.Activity
import android.app.Application
import com.google.android.gms.internal.ads.xi
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The core's settings, read from the application's meta-data on initialize:
 * `sscore.cms_id`, `sscore.variant`, `sscore.store_app_id`.
 */
object SSConfig {
    @JvmField
    val loggerLazy = lazy { xi.p("SSCore") }

    /** Run by exitApp before the app closes. */
    @JvmField
    val exitListeners = ArrayList<() -> Unit>()

    private var forceExit = false
    private var initializedFor: Application? = null
    // The launch tracking watches the process lifecycle: started once per process.
    private val lifecycleWatch = lazy(ServiceProvider.LIFECYCLE_WATCH)
    private var cmsIdValue = ""
    private var variantValue = ""

    @JvmField
    var storeAppId: String = ""

    @JvmStatic
    fun getCmsId(): String = cmsIdValue

    val cmsId: String
        @JvmName("cmsIdValue") get() = cmsIdValue

    @JvmStatic
    fun getSsVariant(): String = variantValue

    val variant: String
        @JvmName("variantValue") get() = variantValue

    /** The device is set to Korea (its locale's country). */
    val isKorea: Boolean
        get() = Locale.getDefault().country == "KR"

    @JvmStatic
    fun enable() {
        CoreConfig.enabled = true
    }

    /** exitApp also ends the process. */
    @JvmStatic
    fun setForceExit() {
        forceExit = true
    }

    /**
     * Called by the startup initializer and again by the Application; the settings are read once for
     * each application, the network state and launch tracking (they follow the process) start once.
     */
    @JvmStatic
    fun initialize(application: Application) {
        AppContext.init(application)
        ActivityTracker.register(application)
        if (initializedFor === application) return
        initializedFor = application
        val metaData = AppContext.appMetaDataLazy.value as android.os.Bundle?
        cmsIdValue = metaData?.getString("sscore.cms_id") ?: ""
        variantValue = metaData?.getString("sscore.variant") ?: ""
        storeAppId = metaData?.getString("sscore.store_app_id") ?: application.packageName
        NetworkState.isNetworkConnected()
        lifecycleWatch.value
        // Loads (or makes) the unique device id and shares it with the maker's other apps.
        AppContext.appScope.launch(Dispatchers.IO) { UdidLoadTask().invoke(this) }
    }

    /** Runs the exit listeners, closes the activity's task and, with forced exit, ends the process. */
    @JvmStatic
    @JvmOverloads
    fun exitApp(activity: Activity? = ActivityTracker.getCurrentActivity(), killProcess: Boolean = forceExit) {
        exitListeners.forEach { it() }
        activity?.finishAffinity()
        if (killProcess) {
            android.os.Process.killProcess(android.os.Process.myPid())
        }
    }

    /** exitApp's defaults bridge: bit 1 of mask takes the default activity, bit 2 the default kill flag. */
    @JvmStatic
    @JvmOverloads
    fun exitAppWithDefaults(activity: Activity?, killProcess: Boolean = forceExit, mask: Int = 2) {
        exitApp(
            if (mask and 1 != 0) ActivityTracker.getCurrentActivity() else activity,
            if (mask and 2 != 0) forceExit else killProcess
        )
    }
}
