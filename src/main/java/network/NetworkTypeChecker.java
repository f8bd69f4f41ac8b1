/*
 * Answers whether the active connection is cellular, using network capabilities from API 23 on and
 * the older NetworkInfo type below that.
 */
package network;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

/** Tells a mobile (cellular) connection from the others. */
public final class NetworkTypeChecker {
    private NetworkTypeChecker() {
    }

    /** Whether the active network goes over cellular. */
    public static boolean isMobileNetwork(ConnectivityManager manager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Null capabilities, as when no network is active, count as not cellular, so the
            // result is false.
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
            return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
