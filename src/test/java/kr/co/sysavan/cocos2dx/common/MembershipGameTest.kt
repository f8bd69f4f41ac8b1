package kr.co.sysavan.cocos2dx.common

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.membership.MembershipRepositoryImpl
import app.product.ProductRepositoryImpl
import app.product.interactive.BillingManager
import app.purchase.PurchaseRepository
import app.settings.ConfigBuilder
import app.settings.DefaultPolicy
import app.settings.InteractiveConfig
import app.user.UserSession
import billing.AppConfig
import com.android.billingclient.api.PaidAccount
import kr.co.sysavan.TestGameActivity
import kr.co.sysavan.pinkfongid.membership.data.Market
import kr.co.sysavan.pinkfongid.membership.data.PidUserInfo
import kr.co.sysavan.pinkfongid.membership.data.Result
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
import kr.co.sysavan.sscore.ActivityTracker
import kr.co.sysavan.sscore.AppContext
import membership.MembershipRepository
import membership.billing.ReceiptRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView
import standin.MembershipServer
import standin.NativeLog
import standin.ShadowMembershipProxy
import standin.StandInServer

/** Job 16: the game's purchase, restore, sync, owned items and sign-out through MembershipProxy. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMembershipProxy::class])
class MembershipGameTest {
    private val app = RuntimeEnvironment.getApplication()
    private val game = Robolectric.buildActivity(TestGameActivity::class.java)
    private var loggedOut = false
    private val session = UserSession(object : UserRemote {
        override suspend fun loadUserInfo() = Result.success(null)
        override suspend fun logout() = true.also { loggedOut = true }
        override fun login(loginRequest: LoginRequest) = false
        override fun getUserInfo() = PidUserInfo(0, null)
        override fun isLoggedIn() = false
    })

    @Before
    fun start() {
        StandInServer.start().also { it.reset(); MembershipServer.install(it) }
        // What MainApplication and MembershipInitializer set up for Google Play.
        AppContext.init(app)
        ActivityTracker.register(app)
        val holder = ConfigBuilder().apply { setConfig(InteractiveConfig(false)); policy = DefaultPolicy.INSTANCE }.build()
        AppConfig.initialize(app, holder)
        AppConfig.packageName = app.packageName
        Market.setCurrent(Market.GOOGLE_PLAY)
        BillingClientLifecycle.instance = null
        Market.INSTANCE = GoogleBillingManager(app)
        val process = ProcessLifecycleOwner.get()
        if (process.lifecycle.currentState == Lifecycle.State.INITIALIZED) BillingClientLifecycle.instance!!.onCreate(process)
        val api = Api.createClient(holder).baseUrl(holder.membership.baseUrl).build().create(MembershipApiService::class.java)
        val membership = MembershipRepositoryImpl(GoogleMembershipRemoteImpl(api), MembershipCacheImpl(PreferenceStorage(app)))
        val purchases = PurchaseRepository(GoogleMarketRemoteImpl(Market.INSTANCE))
        val productApi = Api.createClient(holder).baseUrl(holder.config.baseUrl).build().create(ProductApiService::class.java)
        val products = ProductRepositoryImpl(InteractiveProductRemoteImpl(productApi), ProductCacheImpl(PreferenceStorage(app), holder.config))
        AppConfig.helper = MembershipRepository(
            ReceiptRepository(membership, purchases, session),
            BillingManager(products, membership, purchases, session),
        )
        game.setup()
        NativeLog.clear()
    }

    @After
    fun stop() {
        game.pause().stop().destroy()
        BillingClientLifecycle.instance?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
    }

    private fun waitForCalls(n: Int): String {
        val end = System.currentTimeMillis() + 10000
        while (NativeLog.calls().size < n && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return NativeLog.calls().toString().also { NativeLog.clear() }
    }

    private fun callPrivate(name: String, vararg args: Any) {
        val types = args.map { if (it is Boolean) Boolean::class.javaPrimitiveType!! else it.javaClass }.toTypedArray()
        MembershipProxy::class.java.getDeclaredMethod(name, *types).apply { isAccessible = true }.invoke(null, *args)
    }

    private fun buyPaid() {
        PaidAccount.set(app)
        MembershipProxy.purchase(0, "item_all_contents")
        assertEquals("[MembershipProxy.nativeSendOwnedItems(6, [item_all_contents], true)]", waitForCalls(1))
    }

    @Test
    fun unpaidPurchaseReportsFailure() {
        MembershipProxy.purchase(0, "item_all_contents")
        assertEquals("[MembershipProxy.nativeSendOwnedItems(6, [], false)]", waitForCalls(1))
    }

    @Test
    fun paidPurchaseReportsSuccessAndTheItemIsOwned() {
        buyPaid()
        callPrivate("getOwnedItems")
        assertEquals("[MembershipProxy.nativeSendOwnedItems(10, [item_all_contents], true)]", waitForCalls(1))
    }

    @Test
    fun restoreAndSyncSendTheOwnedItems() {
        buyPaid()
        callPrivate("restore", true)
        assertEquals("[MembershipProxy.nativeSendOwnedItems(8, [item_all_contents], true)]", waitForCalls(1))
        MembershipProxy.syncOwnedItems(false)
        assertEquals("[MembershipProxy.nativeSendOwnedItems(9, [item_all_contents], true)]", waitForCalls(1))
    }

    @Test
    fun signOutWithOwnedItemsAsksFirst() {
        buyPaid()
        MembershipProxy.signOut()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(kr.co.sysavan.ssgamelib.R.string.logout_confirm), dialog.findViewById<TextView>(android.R.id.message)!!.text)
        assertTrue(!loggedOut && AppConfig.helper.ownedItemStore.items.isNotEmpty())
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        val end = System.currentTimeMillis() + 10000
        while (!loggedOut && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertTrue(loggedOut)
    }
}
