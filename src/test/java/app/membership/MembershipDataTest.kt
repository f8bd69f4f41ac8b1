package app.membership

import android.app.Activity
import android.content.ContentValues
import android.os.Looper
import android.os.SystemClock
import java.time.Duration
import app.auth.PidAuthManager
import app.auth.PidHelper
import app.factory.DataModuleFactory
import app.product.interactive.BillingManager
import billing.AppConfig
import com.android.billingclient.api.PaidAccount
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kr.co.sysavan.MembershipSetup
import kr.co.sysavan.pinkfongid.membership.data.OwnedItem
import kr.co.sysavan.pinkfongid.membership.data.ProductDetail
import kr.co.sysavan.pinkfongid.membership.data.ProductPage
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.param.PurchaseParams
import membership.MembershipRepository
import net.openid.appauth.AuthState
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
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
import standin.StandInServer
import standin.Wait

/**
 * Membership data and billing, through the app's own wiring: the start (MainApplication ->
 * AppConfig.initialize/start -> MembershipInitializer) builds AppConfig.helper and DataModuleFactory's
 * layers for Google Play, with the stand-in servers and the billing stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class MembershipDataTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var standIn: StandInServer
    private lateinit var helper: MembershipRepository
    private val receipts get() = helper.appRepository

    @OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
    private fun <T> run(block: suspend () -> T): T {
        val d = GlobalScope.async(Dispatchers.IO) { block() }
        Wait.until { d.isCompleted }
        return d.getCompleted()
    }

    @Before
    fun setUp() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        standIn = StandInServer.start()
        standIn.reset()
        // Signed out, then the membership setup as at start (its own billing client for this test's application).
        leave()
        MembershipSetup.install()
        helper = AppConfig.helper
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun leave() {
        MembershipSetup.uninstall()
        // Signed out: the shared login's prefs (kept by the process, as the billing client) emptied.
        sharedLogin("", 0L, "")
        run { PidAuthManager.clearStoredCredentials() }
    }

    private fun sharedLogin(refreshToken: String, userId: Long, email: String) =
        PidHelper.writePrefs(ContentValues().apply { put("REFRESH_TOKEN", refreshToken); put("USERID", userId); put("EMAIL", email) }, true)

    private fun buy(product: String): Result<List<OwnedItem>?> {
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        val params = PurchaseParams.Google.NonConsume(PurchaseParams.Google.NonConsume.Builder(screen.get()).apply { setProduct(product) })
        // The process goes back to the background afterwards, for the tests that follow.
        return run { receipts.purchase(params) }.also { screen.pause().stop().destroy() }
    }

    @Test
    fun productPageFromServerWithPlayPrices() {
        val manager = DataModuleFactory.createProductUseCase(app) as BillingManager

        val page = (run { manager.executeWithToken(null) } as Result.Success).data as ProductPage.Interactive

        // Live products only (the pre-live yearly one stays hidden), each with Play's price.
        assertEquals(listOf("item_all_contents", "subs_monthly", "item_family_songbook"), page.products!!.map { it.productId })
        assertEquals("₩11,000", (page.products!![0].price as ProductDetail.Google).price)
        assertEquals("P1M", (page.products!![1].price as ProductDetail.Google).billingPeriod)
        assertEquals("About subscriptions", page.notices!![0].title)
    }

    @Test
    fun paidPurchaseIsRegisteredOwnedAndCachedUntilOfflineExpiry() {
        PaidAccount.set(app)

        val bought = buy("item_all_contents")

        assertEquals(listOf("item_all_contents"), (bought as Result.Success).data!!.map { it.product })
        assertNotNull(helper.cache.token)
        assertEquals(listOf("item_all_contents"), helper.ownedItemStore.getItems().map { it.product })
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

    /** Signed in as the shared login leaves it (another of the maker's apps), with a live access token. */
    private fun signIn(accessToken: String) {
        sharedLogin("refresh-1", 4242L, "kid@family.example")
        val config = PidAuthManager.pidConfig
        val grant = TokenRequest.Builder(config.createRequest(), config.clientId).setGrantType("refresh_token").setRefreshToken("refresh-1").build()
        PidAuthManager.saveAuthState(AuthState(config.createRequest()).apply {
            update(TokenResponse.Builder(grant).setAccessToken(accessToken).setRefreshToken("refresh-1").setTokenType("Bearer").build(), null)
        })
        run { PidAuthManager.clearStoredCredentials() }
    }

    @Test
    fun signedInPurchaseIsKeptUnderThePidToken() {
        signIn("pid-access-1")
        PaidAccount.set(app)

        buy("item_all_contents")

        val register = standIn.requests().single { it.path.contains("register_iapreceipts") }
        assertEquals("Bearer pid-access-1", register.header("Authorization"))
        val owned = run { receipts.fetchProducts() } as Result.Success
        assertEquals(listOf("item_all_contents"), owned.data!!.map { it.product })
        assertTrue(standIn.requests().all { !it.host.startsWith("membership") || it.header("Authorization") == "Bearer pid-access-1" })
    }

    @Test
    fun unpaidNothingOwnedAndPurchaseFails() {
        assertTrue(buy("item_all_contents") is Result.Error)
        val owned = run { receipts.fetchProducts() } as Result.Success
        assertTrue(owned.data!!.isEmpty())
        assertTrue(standIn.requests().none { it.path.contains("register_iapreceipts") })
    }
}
