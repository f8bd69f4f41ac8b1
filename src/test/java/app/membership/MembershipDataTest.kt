package app.membership

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import java.time.Duration
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.Lifecycle
import app.product.ProductRepositoryImpl
import app.product.interactive.BillingManager
import app.purchase.PurchaseRepository
import app.settings.ConfigBuilder
import app.settings.DefaultPolicy
import app.settings.InteractiveConfig
import app.user.UserSession
import billing.AppConfig
import com.android.billingclient.api.PaidAccount
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kr.co.sysavan.pinkfongid.membership.data.Market
import kr.co.sysavan.pinkfongid.membership.data.OwnedItem
import kr.co.sysavan.pinkfongid.membership.data.PidUserInfo
import kr.co.sysavan.pinkfongid.membership.data.ProductDetail
import kr.co.sysavan.pinkfongid.membership.data.ProductPage
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.param.PurchaseParams
import kr.co.sysavan.pinkfongid.membership.data.request.LoginRequest
import kr.co.sysavan.pinkfongid.membership.data.source.local.PreferenceStorage
import kr.co.sysavan.pinkfongid.membership.data.source.local.membership.MembershipCacheImpl
import kr.co.sysavan.pinkfongid.membership.data.source.local.product.ProductCacheImpl
import kr.co.sysavan.pinkfongid.membership.data.source.remote.Api
import kr.co.sysavan.pinkfongid.membership.data.source.remote.market.GoogleMarketRemoteImpl
import kr.co.sysavan.pinkfongid.membership.data.source.remote.membership.MembershipApiService
import kr.co.sysavan.pinkfongid.membership.data.source.remote.membership.google.GoogleMembershipRemoteImpl
import kr.co.sysavan.pinkfongid.membership.data.source.remote.product.ProductApiService
import kr.co.sysavan.pinkfongid.membership.data.source.remote.product.interactive.InteractiveProductRemoteImpl
import kr.co.sysavan.pinkfongid.membership.data.source.remote.user.UserRemote
import kr.co.sysavan.pinkfongid.membership_google.BillingClientLifecycle
import kr.co.sysavan.pinkfongid.membership_google.GoogleBillingManager
import membership.billing.ReceiptRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.MembershipServer
import standin.StandInServer

/**
 * Membership data and billing: the data layer wired as DataModuleFactory wires it for Google Play
 * (the user session signed out until the login's UserRemoteImpl is in the build).
 */
@RunWith(RobolectricTestRunner::class)
class MembershipDataTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var standIn: StandInServer
    private lateinit var server: MembershipServer
    private lateinit var membership: MembershipRepositoryImpl
    private lateinit var purchases: PurchaseRepository
    private lateinit var receipts: ReceiptRepository
    private val signedOut = UserSession(object : UserRemote {
        override suspend fun loadUserInfo() = Result.success(null)
        override suspend fun logout() = true
        override fun login(loginRequest: LoginRequest) = false
        override fun getUserInfo() = PidUserInfo(0, null)
        override fun isLoggedIn() = false
    })

    @OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
    private fun <T> run(block: suspend () -> T): T {
        val d = GlobalScope.async(Dispatchers.IO) { block() }
        val end = System.currentTimeMillis() + 10000
        while (!d.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return d.getCompleted()
    }

    @Before
    fun setUp() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        standIn = StandInServer.start()
        standIn.reset()
        server = MembershipServer.install(standIn)
        val holder = ConfigBuilder().apply { setConfig(InteractiveConfig(false)); policy = DefaultPolicy.INSTANCE }.build()
        AppConfig.packageName = app.packageName
        Market.setCurrent(Market.GOOGLE_PLAY)
        BillingClientLifecycle.instance = null
        Market.INSTANCE = GoogleBillingManager(app)
        // The process lifecycle as the app's startup leaves it (created), without running the
        // other startup initializers here (their state is per process; later tests run them).
        val process = ProcessLifecycleOwner.get()
        if (process.lifecycle.currentState == Lifecycle.State.INITIALIZED) BillingClientLifecycle.instance!!.onCreate(process)
        val api = Api.createClient(holder).baseUrl(holder.membership.baseUrl).build().create(MembershipApiService::class.java)
        membership = MembershipRepositoryImpl(GoogleMembershipRemoteImpl(api), MembershipCacheImpl(PreferenceStorage(app)))
        purchases = PurchaseRepository(GoogleMarketRemoteImpl(Market.INSTANCE))
        receipts = ReceiptRepository(membership, purchases, signedOut)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun leaveBilling() {
        BillingClientLifecycle.instance?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
    }

    private fun buy(product: String): Result<List<OwnedItem>?> {
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        val params = PurchaseParams.Google.NonConsume(PurchaseParams.Google.NonConsume.Builder(screen.get()).apply { setProduct(product) })
        // The process goes back to the background afterwards, for the tests that follow.
        return run { receipts.purchase(params) }.also { screen.pause().stop().destroy() }
    }

    @Test
    fun productPageFromServerWithPlayPrices() {
        val holder = ConfigBuilder().apply { setConfig(InteractiveConfig(false)); policy = DefaultPolicy.INSTANCE }.build()
        val productApi = Api.createClient(holder).baseUrl(holder.config.baseUrl).build().create(ProductApiService::class.java)
        val products = ProductRepositoryImpl(InteractiveProductRemoteImpl(productApi), ProductCacheImpl(PreferenceStorage(app), holder.config))
        val manager = BillingManager(products, membership, purchases, signedOut)

        val page = (run { manager.executeWithToken(null) } as Result.Success).data as ProductPage.Interactive

        // Live products only (the pre-live yearly one stays hidden), each with Play's price.
        assertEquals(listOf("item_all_contents", "subs_monthly"), page.products!!.map { it.productId })
        assertEquals("₩11,000", (page.products!![0].price as ProductDetail.Google).price)
        assertEquals("P1M", (page.products!![1].price as ProductDetail.Google).billingPeriod)
        assertEquals("About subscriptions", page.notices!![0].title)
    }

    @Test
    fun paidPurchaseIsRegisteredOwnedAndCachedUntilOfflineExpiry() {
        PaidAccount.set(app)

        val bought = buy("item_all_contents")

        assertEquals(listOf("item_all_contents"), (bought as Result.Success).data!!.map { it.product })
        assertNotNull(membership.getAccountId())
        // The server answers the rg token's owned items from the receipt it kept.
        val owned = run { receipts.fetchProducts() }
        assertEquals(listOf("item_all_contents"), (owned as Result.Success).data!!.map { it.product })
        assertTrue(owned.exception == null)

        // Offline (no server): the cache answers until its offline expiry (3 days on) passes.
        standIn.reset()
        val offline = run { receipts.fetchProducts() } as Result.Success
        assertEquals(listOf("item_all_contents"), offline.data!!.map { it.product })
        assertNotNull(offline.exception)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(4))
        val expired = run { receipts.fetchProducts() }
        assertTrue(expired is Result.Error)
    }

    @Test
    fun unpaidNothingOwnedAndPurchaseFails() {
        assertTrue(buy("item_all_contents") is Result.Error)
        val owned = run { receipts.fetchProducts() } as Result.Success
        assertTrue(owned.data!!.isEmpty())
        assertTrue(standIn.requests().none { it.path.contains("register_iapreceipts") })
    }
}
