/*
 * Answers whether the device is online from connectionState, which starts false until something
 * writes to it. The NETWORK_STATE setup runs once, on the first isNetworkConnected call. The
 * ConnectivityManager is built lazily and shared with SSNetworkState.
 */
package kr.co.sysavan.sscore;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Whether the device is online. ServiceProvider.NETWORK_STATE seeds connectionState on first use
 * and registers SSNetworkState's observer, which keeps it current while the app is in the
 * foreground.
 */
public final class NetworkState {
    /**
     * True from API 23 (M) on.
     */
    public static final boolean supportsNetworkCapabilities = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    public static final MutableStateFlow<Boolean> connectionState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    private static final Lazy<Object> initialized = LazyKt.lazy(ServiceProvider.NETWORK_STATE);
    private static final Lazy<Object> connectivityManager = LazyKt.lazy(ServiceProvider.CONNECTIVITY_MANAGER);

    public static ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) connectivityManager.getValue();
    }

    @SuppressWarnings("deprecation")
    public static boolean isConnectedLegacy() {
        // A one-shot reading: when there is no active network, info is null and the answer is
        // false.
        NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean hasInternetCapability(NetworkCapabilities capabilities) {
        // Checks only whether the network declares internet access; it does not require the
        // network to be validated.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isNetworkConnected() {
        // Read only to trigger the lazy: the first call runs the setup before the flow is read,
        // and later calls do nothing.
        initialized.getValue();
        return connectionState.getValue();
    }

    public static boolean isConnected() {
        return isNetworkConnected();
    }
}
