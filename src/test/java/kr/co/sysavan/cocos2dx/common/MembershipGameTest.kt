/*
 * Runs MembershipProxy's purchase, owned-items, restore, sync and membership-page calls on a live
 * game activity and checks the native callbacks they send. start resets StandInServer, builds a
 * configuration and installs MembershipSetup before the activity is created, because creation is
 * when the activity registers its result launchers; stop destroys the activity and uninstalls the
 * setup. The results arrive asynchronously, so waitForCalls polls NativeLog until enough calls
 * exist, idles the main looper, and returns and clears the log.
 */
package kr.co.sysavan.cocos2dx.common

import android.os.Looper
import app.settings.ConfigBuilder
import app.settings.DefaultPolicy
import app.settings.InteractiveConfig
import billing.AppConfig
import com.android.billingclient.api.PaidAccount
import kr.co.sysavan.MembershipSetup
import kr.co.sysavan.mothergoose.GameActivity
import kr.co.sysavan.pinkfongid.membership.ui.interactive.ProductActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.NativeLog
import standin.ShadowMembershipProxy
import standin.StandInServer
import standin.Wait

/** The game's purchase, restore, sync, owned items and sign-out through MembershipProxy. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMembershipProxy::class])
class MembershipGameTest {
    private val app = RuntimeEnvironment.getApplication()
    private val game = Robolectric.buildActivity(GameActivity::class.java)

    @Before
    fun start() {
        StandInServer.start().reset()
        // What MainApplication and MembershipInitializer set up.
        val holder = ConfigBuilder().apply { setConfig(InteractiveConfig(false)); policy = DefaultPolicy.INSTANCE }.build()
        AppConfig.initialize(app, holder)
        MembershipSetup.install()
        // The game's screen registers the launchers while it is created (SSGameLibActivity.initLibs).
        game.create()
        game.start().resume().visible()
        NativeLog.clear()
    }

    @After
    fun stop() {
        game.pause().stop().destroy()
        MembershipSetup.uninstall()
    }

    /**
     * Waits until at least n native calls are logged, idles the main looper, and returns the whole
     * log as text before clearing it. Every logged call is returned, so a call beyond n makes the
     * caller's exact comparison fail.
     */
    private fun waitForCalls(n: Int): String {
        Wait.until { NativeLog.calls().size >= n }
        shadowOf(Looper.getMainLooper()).idle()
        return NativeLog.calls().toString().also { NativeLog.clear() }
    }

    /**
     * Invokes a private static MembershipProxy method by reflection. getDeclaredMethod matches
     * parameter types exactly, so a Boolean argument is looked up as primitive boolean;
     * restore(true) therefore finds restore(boolean), while other arguments use their runtime
     * class.
     */
    private fun callPrivate(name: String, vararg args: Any) {
        val types = args.map { if (it is Boolean) Boolean::class.javaPrimitiveType!! else it.javaClass }.toTypedArray()
        MembershipProxy::class.java.getDeclaredMethod(name, *types).apply { isAccessible = true }.invoke(null, *args)
    }

    /**
     * Without a paid account the purchase reports code 6 with an empty item list and false.
     */
    @Test
    fun unpaidPurchaseReportsFailure() {
        MembershipProxy.purchase(0, "item_all_contents")
        assertEquals("[MembershipProxy.nativeSendOwnedItems(6, [], false)]", waitForCalls(1))
    }

    /**
     * Once PaidAccount.set has run, the purchase and the three later reads all report the same
     * item, each under its own first argument: 6, then 10, 8 and 9.
     */
    @Test
    fun paidPurchaseReportsSuccessAndTheItemIsOwnedRestoredAndSynced() {
        PaidAccount.set(app)
        MembershipProxy.purchase(0, "item_all_contents")
        assertEquals("[MembershipProxy.nativeSendOwnedItems(6, [item_all_contents], true)]", waitForCalls(1))
        callPrivate("getOwnedItems")
        assertEquals("[MembershipProxy.nativeSendOwnedItems(10, [item_all_contents], true)]", waitForCalls(1))
        callPrivate("restore", true)
        assertEquals("[MembershipProxy.nativeSendOwnedItems(8, [item_all_contents], true)]", waitForCalls(1))
        MembershipProxy.syncOwnedItems(false)
        assertEquals("[MembershipProxy.nativeSendOwnedItems(9, [item_all_contents], true)]", waitForCalls(1))
    }

    @Test
    fun membershipPageOpensTheProductPage() {
        MembershipProxy.membershipPage()
        shadowOf(Looper.getMainLooper()).idle()
        // The page is started for a result on the game activity; getBooleanExtra's default is
        // true, so the check fails unless screen_orientation is present and false.
        val page = shadowOf(game.get()).nextStartedActivityForResult.intent
        assertEquals(ProductActivity::class.java.name, page.component!!.className)
        assertEquals(false, page.getBooleanExtra("screen_orientation", true))
    }
}
