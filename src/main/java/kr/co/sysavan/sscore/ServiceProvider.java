/*
 * Zero-argument function whose invoke switches on kind, either to build a service object or to run
 * a start-up action. getPreferences, getFilesDirectory, createHandle and initialize each switch on
 * kind again, so each case in invoke must line up with the matching case in its helper. Most kinds
 * have a static instance. Kinds 6 and 10 have none and are reached only through the constructor.
 * Any throwable raised while building is passed on unchanged through sneakyThrow.
 */
package kr.co.sysavan.sscore;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ProcessLifecycleOwner;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import okhttp3.OkHttpClient;

import com.google.android.gms.internal.ads.xi;

import java.io.File;

public final class ServiceProvider extends Lambda implements Function0 {
    public static final ServiceProvider NETWORK_STATE = new ServiceProvider(0);
    public static final ServiceProvider FLOW_HOLDER_A = new ServiceProvider(1);
    public static final ServiceProvider FLOW_HOLDER_B = new ServiceProvider(2);
    public static final ServiceProvider PATCHER_PREFERENCES = new ServiceProvider(3);
    public static final ServiceProvider FLOW_HOLDER_D = new ServiceProvider(4);
    public static final ServiceProvider DISPLAY_DENSITY = new ServiceProvider(5);
    public static final ServiceProvider FILES_DIR = new ServiceProvider(7);
    public static final ServiceProvider FLOW_HOLDER_G = new ServiceProvider(8);
    public static final ServiceProvider LIFECYCLE_OBSERVER = new ServiceProvider(9);
    public static final ServiceProvider IP_DATA_PREFERENCES = new ServiceProvider(11);
    public static final ServiceProvider FLOW_HOLDER_I = new ServiceProvider(12);
    public static final ServiceProvider CONNECTIVITY_MANAGER = new ServiceProvider(13);
    public static final ServiceProvider FLOW_HOLDER_K = new ServiceProvider(14);
    public static final ServiceProvider APP_METADATA = new ServiceProvider(15);
    public static final ServiceProvider MAIN_HANDLER = new ServiceProvider(16);
    public static final ServiceProvider HTTP_CLIENT = new ServiceProvider(17);
    public static final ServiceProvider LIFECYCLE_WATCH = new ServiceProvider(18);
    public static final ServiceProvider DATA_STORE = new ServiceProvider(19);
    public static final ServiceProvider FLOW_HOLDER_Q = new ServiceProvider(20);

    // Selects which service this instance provides.
    public final int kind;

    public ServiceProvider(int i) {
        // Arity 0 matches the Function0 contract.
        super(0);
        this.kind = i;
    }

    /**
     * Every file is opened in mode 0 (MODE_PRIVATE). Kinds 3 and 10 have their own files, and
     * every other kind falls to "ssipdataprovider". For example, IP_DATA_PREFERENCES (11) reads
     * "ssipdataprovider", not the "_sharedfile" variant that kind 10 uses.
     */
    public final SharedPreferences getPreferences() {
        switch (kind) {
            case 3:
                return AppContext.getSharedApplication().getSharedPreferences("sspatcher_app_property", 0);
            case 10:
                return AppContext.getSharedApplication().getSharedPreferences("ssipdataprovider_sharedfile", 0);
            default:
                return AppContext.getSharedApplication().getSharedPreferences("ssipdataprovider", 0);
        }
    }

    /**
     * Kind 6 returns the app's external files directory, which getExternalFilesDir can return as
     * null when shared storage is unavailable. Every other kind, such as FILES_DIR (7), gets the
     * internal files directory, which is not null.
     */
    public final File getFilesDirectory() {
        switch (kind) {
            case 6:
                return AppContext.getSharedApplication().getExternalFilesDir(null);
            default:
                return AppContext.getSharedApplication().getFilesDir();
        }
    }

    /**
     * Maps kind to a ModuleFactory entry and passes it to xi.q. Kinds without a case fall to
     * FLOW_HOLDER_Q; for example, 20 does so.
     */
    public final Logger2 createHandle() {
        switch (kind) {
            case 1:
                return xi.q(ModuleFactory.FLOW_HOLDER_A);
            case 2:
                return xi.q(ModuleFactory.FLOW_HOLDER_B);
            case 4:
                return xi.q(ModuleFactory.FLOW_HOLDER_D);
            case 8:
                return xi.q(ModuleFactory.FLOW_HOLDER_G);
            case 9:
                return xi.q(ModuleFactory.LIFECYCLE_OBSERVER);
            case 12:
                return xi.q(ModuleFactory.FLOW_HOLDER_I);
            case 14:
                return xi.q(ModuleFactory.FLOW_HOLDER_K);
            default:
                return xi.q(ModuleFactory.FLOW_HOLDER_Q);
        }
    }

    /**
     * Kind 0 seeds the connection flow with the current connectivity and then registers the
     * process lifecycle observer. Every other kind starts lifecycleWaitTask in the process
     * lifecycle scope on the IO dispatcher.
     */
    public final void initialize() {
        switch (kind) {
            case 0:
                {
                    kotlinx.coroutines.flow.MutableStateFlow<Boolean> connectionState;
                    boolean connected;
                    // Without capability support the legacy check decides. Otherwise the device
                    // counts as connected only when there is an active network whose capabilities
                    // pass hasInternetCapability. A null network or null capabilities means false.
                    if (!NetworkState.supportsNetworkCapabilities) {
                        connectionState = NetworkState.connectionState;
                        connected = NetworkState.isConnectedLegacy();
                    } else {
                        connectionState = NetworkState.connectionState;
                        Network activeNetwork = NetworkState.getConnectivityManager().getActiveNetwork();
                        if (activeNetwork != null) {
                            NetworkCapabilities networkCapabilities = NetworkState.getConnectivityManager().getNetworkCapabilities(activeNetwork);
                            if (networkCapabilities != null) {
                                connected = NetworkState.hasInternetCapability(networkCapabilities);
                            } else {
                                connected = false;
                            }
                        } else {
                            connected = false;
                        }
                    }
                    // The flow gets its value before the observer is added, so it holds the
                    // current state even before any lifecycle callback runs.
                    connectionState.setValue(connected);
                    ProcessLifecycleOwner.get().getLifecycle().addObserver(SSNetworkState.ProcessLifecycleObserver.INSTANCE);
                    return;
                }
            default:
                {
                    androidx.lifecycle.LifecycleOwner owner = ProcessLifecycleOwner.get();
                    Intrinsics.checkNotNullExpressionValue(owner, "owner");
                    // launch returns at once, so LIFECYCLE_WATCH is added to the module list
                    // before lifecycleWaitTask has finished.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), Dispatchers.getIO(),
                            kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> LifecycleWaitTaskKt.lifecycleWaitTask(owner, c));
                    ModuleRegistry.modules.add(ModuleFactory.LIFECYCLE_WATCH);
                    return;
                }
        }
    }

    @Override
    public final Object invoke() {
        try {
            switch (kind) {
                case 0:
                    initialize();
                    return kotlin.Unit.INSTANCE;
                case 1:
                    return createHandle();
                case 2:
                    return createHandle();
                case 3:
                    return getPreferences();
                case 4:
                    return createHandle();
                case 5:
                    // Returned boxed as a Float, taken from the application's display metrics.
                    return AppContext.getSharedApplication().getResources().getDisplayMetrics().density;
                case 6:
                    return getFilesDirectory();
                case 7:
                    return getFilesDirectory();
                case 8:
                    return createHandle();
                case 9:
                    return createHandle();
                case 10:
                    return getPreferences();
                case 11:
                    return getPreferences();
                case 12:
                    return createHandle();
                case 13:
                    {
                        Object systemService = androidx.core.content.ContextCompat.getSystemService(AppContext.getSharedApplication(), ConnectivityManager.class);
                        // ContextCompat.getSystemService can return null. This check turns that
                        // case into an exception instead of a null service.
                        Intrinsics.checkNotNull(systemService);
                        return (ConnectivityManager) systemService;
                    }
                case 14:
                    return createHandle();
                case 15:
                    // Flag 128 is PackageManager.GET_META_DATA, without which metaData is left
                    // unfilled. A missing package raises the checked NameNotFoundException, which
                    // reaches the caller through the catch below.
                    return AppContext.getSharedApplication().getPackageManager().getApplicationInfo(AppContext.getSharedApplication().getPackageName(), 128).metaData;
                case 16:
                    return new Handler(Looper.getMainLooper());
                case 17:
                    return new OkHttpClient();
                case 18:
                    initialize();
                    return kotlin.Unit.INSTANCE;
                default:
                    return createHandle();
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns. The outer throw only ends the control flow so that the
            // method needs no return value after it.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and does nothing at run time, so the original throwable
        // propagates as it is.
        throw (T) thrown;
    }
}
