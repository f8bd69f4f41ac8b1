/*
 * Tracks the app's activities through lifecycle callbacks, once register has been called with the
 * Application. Each created or resumed activity becomes current and is published as alive.
 * Destroying an activity clears it if it is current, and publishes it again as not alive.
 * startedCount rises on each start and falls on each stop, so it counts the activities that are
 * visible now.
 */
package kr.co.sysavan.sscore

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableStateFlow

/** Keeps the app's current activity (the last one created or resumed and not yet destroyed). */
object ActivityTracker : Application.ActivityLifecycleCallbacks {
    class State(val activity: Activity, val isAlive: Boolean)

    /**
     * The activity is held weakly, so tracking it does not keep it in memory after the system has
     * let it go.
     */
    private var current: WeakReference<Activity>? = null
    private var startedCount = 0
    private var registeredOn: Application? = null

    /** The current activity, and each activity once more, not alive, when it is destroyed. */
    val currentActivityState = MutableStateFlow<State?>(null)

    @JvmStatic
    fun getCurrentActivity(): Activity? = current?.get()

    @JvmStatic
    fun currentActivity(): Activity? = getCurrentActivity()

    /**
     * Start and stop come in pairs: two starts and one stop leave a count of 1, so this returns
     * true.
     */
    @JvmStatic
    fun anyStarted(): Boolean = startedCount > 0

    fun register(application: Application) {
        // Registering the same application twice would deliver each callback twice and count each
        // start twice. A different application is registered again.
        if (registeredOn === application) return
        registeredOn = application
        application.registerActivityLifecycleCallbacks(this)
    }

    private fun setCurrent(activity: Activity) {
        current = WeakReference(activity)
        currentActivityState.value = State(activity, true)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = setCurrent(activity)

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityResumed(activity: Activity) = setCurrent(activity)

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        startedCount--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Compared by identity: a later activity that has already become current stays current
        // when an older one is destroyed.
        if (current?.get() === activity) current = null
        currentActivityState.value = State(activity, false)
    }
}
