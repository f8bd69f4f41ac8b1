/*
 * Holds the process-wide Application that init sets, and hands out lazily built shared objects:
 * the app's meta-data Bundle, an OkHttp client and a coroutine scope. Each value is reached both
 * through a Kotlin property and through a JvmStatic getter for Java callers. The JvmName renames
 * stop each property getter from clashing on the JVM with the static getter of the same name. Any
 * accessor that reads sharedApplication throws until init has run, because the property is
 * lateinit.
 */
package kr.co.sysavan.sscore

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient

object AppContext {
    @JvmField
    val metaDataLazy = lazy(ServiceProvider.MAIN_HANDLER)
    @get:JvmName("sharedApplicationValue")
    lateinit var sharedApplication: Application
        private set

    /** Also callable from Kotlin, as the callers do. */
    @JvmStatic
    fun getSharedApplication(): Application = sharedApplication
    /**
     * The lazy value is untyped, and httpClient casts it, so whatever HTTP_CLIENT produces must be
     * an OkHttpClient.
     */
    val scopeLazy = lazy(ServiceProvider.HTTP_CLIENT)
    val appMetaDataLazy = lazy(ServiceProvider.APP_METADATA)
    @JvmField
    val appScope = CoroutineScope(SupervisorJob())

    val appMetaData: Bundle
        @JvmName("appMetaDataValue") get() = appMetaDataLazy.value as Bundle

    @JvmStatic
    fun getAppMetaData(): Bundle = appMetaData

    @JvmStatic
    fun getMetaData(): Bundle = appMetaData

    val httpClient: OkHttpClient
        @JvmName("httpClientValue") get() = scopeLazy.value as OkHttpClient

    @JvmStatic
    fun getHttpClient(): OkHttpClient = httpClient

    /** The shared OkHttp client (kept under scopeLazy). */
    @JvmStatic
    fun getScope(): OkHttpClient = httpClient

    /** The app's coroutine scope. */
    val scope: CoroutineScope
        @JvmName("coroutineScope") get() = appScope

    @JvmStatic
    fun getAppScope(): CoroutineScope = appScope

    val application: Application
        @JvmName("applicationValue") get() = sharedApplication

    @JvmStatic
    fun getApplication(): Application = sharedApplication

    val context: Context
        @JvmName("contextValue") get() = sharedApplication

    @JvmStatic
    fun getContext(): Context = sharedApplication

    val appctx: Context
        get() = sharedApplication

    /** The patcher's own preferences ("sspatcher"). */
    @JvmStatic
    fun getMainPrefs(): SharedPreferences = sharedApplication.getSharedPreferences("sspatcher", Context.MODE_PRIVATE)

    /**
     * Must run before getSharedApplication is used; stores the application context, so a passed
     * Activity is not kept.
     */
    @JvmStatic
    fun init(context: Context) {
        // The cast throws if the context's applicationContext is not an Application.
        sharedApplication = context.applicationContext as Application
    }

}
