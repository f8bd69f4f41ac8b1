/*
 * Sets up the membership layer entirely in the constructor, writing to shared holders (Api,
 * Market, Headers, PidAuthManager, AppConfig). It builds the two API services, picks a market by
 * which market class loads, resets the default request headers, prepares the login auth state and
 * finally stores a MembershipRepository in AppConfig.helper. The steps depend on their order: the
 * market must be chosen before the repository switch, and AppConfig.pidAuthManager must be set
 * before UserRemoteImpl receives it.
 */
package app.settings

import net.openid.appauth.AuthState
import android.content.Context
import android.os.Build
import app.auth.PidAuthManager
import app.auth.PidConfig
import app.auth.pidConfigLoader
import app.auth.pidKeyValueSync
import app.factory.DataModuleFactory
import membership.MembershipRepository
import app.user.UserSession
import billing.AppConfig
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kr.co.sysavan.pinkfongid.membership.Google
import kr.co.sysavan.pinkfongid.membership.data.Headers
import kr.co.sysavan.pinkfongid.membership.data.Market
import app.settings.MarketInstance as MarketManager
import kr.co.sysavan.pinkfongid.membership.data.source.remote.Api
import kr.co.sysavan.pinkfongid.membership.data.source.remote.membership.MembershipApiService
import kr.co.sysavan.pinkfongid.membership.data.source.remote.product.ProductApiService
import kr.co.sysavan.pinkfongid.membership.data.source.remote.user.UserRemoteImpl
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import membership.billing.ReceiptRepository

class MembershipInitializer(context: Context, configHolder: ConfigHolder) {

    /**
     * Declared before the init block, so AppConfig.packageName and AppConfig.isTest are already
     * set when that block runs.
     */
    val packageInfo =
        context.packageManager.getPackageInfo(context.packageName, 0)
            .also { AppConfig.packageName = it.packageName }
            .also { AppConfig.isTest = configHolder.config.isTest() }

    init {
        // Both services come from the same client setup but get separate base URLs: membership
        // from configHolder.membership, product from configHolder.config.
        Api.MEMBERSHIP = Api.createClient(configHolder)
            .baseUrl(configHolder.membership.getBaseUrl())
            .build()
            .create(MembershipApiService::class.java)
        Api.PRODUCT = Api.createClient(configHolder)
            .baseUrl(configHolder.config.getBaseUrl())
            .build()
            .create(ProductApiService::class.java)

        // Market 초기화
        val apply = context.applicationContext
        // Keeps the class name of each listed market whose class loads, passing each such market
        // to Market.setCurrent as it is found; markets whose class is absent are dropped by
        // mapNotNull.
        val bundleName = listOf(Market.AMAZON, Market.GOOGLE_PLAY)
            .mapNotNull {
                try {
                    Class.forName(it.getPkg()).getName().also { name -> Market.setCurrent(it) }
                } catch (e: ClassNotFoundException) {
                    null
                }
            }
        if (bundleName.isEmpty()) throw ClassNotFoundException()
        val google = try {
            // Any failure here, including a missing no-argument constructor or a failed cast to
            // Google, becomes an IllegalStateException.
            Class.forName(bundleName.first()).getConstructor().newInstance() as Google
        } catch (e: Exception) {
            throw IllegalStateException()
        }
        Market.INSTANCE = google.marketManagerClass
            .getConstructor(Context::class.java)
            .newInstance(apply.applicationContext) as MarketManager

        // 헤더 설정
        packageInfo.apply {
            // Clearing first means the default headers hold exactly this set afterwards.
            Headers.getDefaultHeaders().clear()

            // The timezone value is the current UTC offset in whole hours with daylight saving
            // applied; integer division turns an offset of 19800000 ms into "5".
            Headers.getDefaultHeaders().putAll(
                mapOf(
                    "pfm-app_ver" to versionName.toString(),
                    "pfm-app_pkg_name" to packageName,
                    "pfm-lang" to Locale.getDefault().language,
                    "pfm-country" to Locale.getDefault().country,
                    "pfm-timezone" to TimeZone.getDefault().let { it.getOffset(Calendar.getInstance(it).timeInMillis) / 3600000 }.toString(),
                    "pfm-os" to "android",
                    "pfm-os_ver" to Build.VERSION.SDK_INT.toString(),
                )
            )
        }

        // PId 로그인
        val pidContext = context.applicationContext
        PidAuthManager.pidConfig = when (configHolder.config.isTest()) {
            true -> PidConfig(pidContext.applicationContext, "https://login-test.example")
            false -> PidConfig(pidContext.applicationContext, "https://login.example")
        }
        PidAuthManager.clearPendingRequest()
        val authStateRef = PidAuthManager.authStateRef
        // An auth state already in memory is kept, so this only runs when none is set.
        if (authStateRef.get() == null) {
            // Restore the saved auth state, or start a fresh one from the current config
            val storedState = PidAuthManager.preferences.value.getString("state", null)
            // A stored state that fails to parse is logged and treated as absent, so a fresh
            // AuthState built from the config request replaces it.
            val restored = storedState?.let {
                val result = runCatching { AuthState.jsonDeserialize(it) }
                if (result.exceptionOrNull() != null) {
                    PidAuthManager.logger.error("Failed to deserialize stored auth state - discarding", null)
                }
                result.getOrNull()
            }
            authStateRef.set(restored ?: AuthState(PidAuthManager.pidConfig.createRequest()))
        }
        // Blocks the constructing thread until the config has loaded, while the sync on the next
        // line is launched and not awaited.
        runBlocking { pidConfigLoader() }
        PidAuthManager.scope.launch { pidKeyValueSync() }
        AppConfig.pidAuthManager = PidAuthManager

        // MembershipRepository 설정
        val middleRepository = when (Market.getCurrent()) {
            // Only GOOGLE_PLAY is handled; any other current market throws.
            Market.GOOGLE_PLAY -> {
                ReceiptRepository(
                    DataModuleFactory.createMembershipRepository(context.applicationContext),
                    DataModuleFactory.createMarketUseCase(),
                    UserSession(UserRemoteImpl(AppConfig.pidAuthManager))
                )
            }

            else -> throw IllegalStateException("Market not found when initialize membership usecase")
        }

        AppConfig.helper = MembershipRepository(
            middleRepository,
            DataModuleFactory.createProductUseCase(context.applicationContext),
        )
    }
}
