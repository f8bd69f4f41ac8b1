/*
 * Keeps NetworkState.connectionState current while the process is in the foreground. On start it
 * takes a one-shot reading, then registers a default-network callback that writes each change in
 * availability, capability or loss. On stop it unregisters the callback, so the flow keeps its
 * last value while the app is in the background.
 */
package kr.co.sysavan.sscore

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

object SSNetworkState {
    /** Follows the default network while the process is started and publishes it to NetworkState. */
    object ProcessLifecycleObserver : DefaultLifecycleObserver {
        private val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                NetworkState.connectionState.value = true
            }

            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                NetworkState.connectionState.value = NetworkState.hasInternetCapability(networkCapabilities)
            }

            override fun onLost(network: Network) {
                NetworkState.connectionState.value = false
            }
        }

        override fun onStart(owner: LifecycleOwner) {
            // The one-shot value is stored before registering, so the flow is up to date before
            // the first callback arrives.
            NetworkState.connectionState.value = NetworkState.isConnectedLegacy()
            NetworkState.getConnectivityManager().registerDefaultNetworkCallback(callback)
        }

        override fun onStop(owner: LifecycleOwner) {
            // The callback must be unregistered here, because the next onStart registers the same
            // object again, and registering a callback that is already registered throws.
            NetworkState.getConnectivityManager().unregisterNetworkCallback(callback)
        }
    }
}
