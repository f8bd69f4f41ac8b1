package kr.co.sysavan.sscore

import android.app.Application
import android.content.Context
import android.os.Bundle
import kotlin.lazy as LazyValue
import kotlinx.coroutines.CoroutineScope
import network.HttpClient

object SSShared {
    val metaDataLazy = LazyValue(ServiceProvider.META_DATA)
    private lateinit var sharedApplication: Application
    val scopeLazy = LazyValue(ServiceProvider.HTTP_CLIENT)
    val appMetaDataLazy = LazyValue(ServiceProvider.APP_META_DATA)
    val appScope = CoroutineScope(x8.s_2.a())

    val appMetaData: Bundle
        get() = appMetaDataLazy.value as Bundle

    /**
     * Throws if called before init, because sharedApplication is lateinit.
     */
    fun getSharedApplication(): Application = sharedApplication

    val httpClient: HttpClient
        get() = scopeLazy.value as HttpClient

    /**
     * Must run before getSharedApplication is used; stores the application context, so a passed
     * Activity is not kept.
     */
    fun init(context: Context) {
        sharedApplication = context.applicationContext as Application
    }

}
