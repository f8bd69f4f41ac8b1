package kr.co.sysavan

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.auth.PidAuthManager
import billing.AppConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kr.co.sysavan.pinkfongid.membership_google.BillingClientLifecycle
import standin.MembershipServer
import standin.StandInServer

/**
 * The membership part of the app's start (AppConfig.start after AppConfig.initialize) with the
 * stand-in membership server, for tests that start from the game's screen rather than the
 * application: the billing client is one per process, so each test's start makes its own.
 */
object MembershipSetup {
    @JvmStatic
    fun install() {
        MembershipServer.install(StandInServer.start())
        uninstall()
        AppConfig.start()
        // The start's PID sync (in the background) is done before a test sets its own login state.
        runBlocking { PidAuthManager.scope.coroutineContext[Job]!!.children.forEach { it.join() } }
        val process = ProcessLifecycleOwner.get()
        if (process.lifecycle.currentState == Lifecycle.State.INITIALIZED) BillingClientLifecycle.instance!!.onCreate(process)
    }

    @JvmStatic
    fun uninstall() {
        BillingClientLifecycle.instance?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        BillingClientLifecycle.instance = null
    }
}
