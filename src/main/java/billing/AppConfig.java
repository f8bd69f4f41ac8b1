package billing;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.settings.ConfigBuilder;
import app.settings.ConfigHolder;
import app.settings.MembershipInitializer;
import app.auth.PidAuthManager;
import kr.co.sysavan.sscore.AppContext;
import membership.MembershipRepository;

/**
 * The membership side's settings: built in MainApplication.onCreate (newConfigBuilder, initialize,
 * start) and read by the store, login and purchase code.
 */
public final class AppConfig {
    /** Debug texts in the membership toasts and dialogs; follows the config's test flag. */
    public static boolean debug;
    public static ConfigHolder config;
    /** The membership repository (MembershipInitializer sets it; LogoutConfirmListener names it "helper"). */
    public static MembershipRepository helper;
    public static String packageName;
    /** The PID login (MembershipInitializer sets it before it builds the repositories). */
    public static PidAuthManager pidAuthManager;
    private static Context context;
    public static boolean isTest;

    private AppConfig() {
    }

    /** A debuggable build runs against the test servers. */
    public static boolean isDebugMode() {
        return (AppContext.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** PushConfig's default for the flag MainApplication fills with isDebugMode(). */
    public static boolean isAdAllowedByDefault() {
        return isDebugMode();
    }

    public static ConfigBuilder newConfigBuilder() {
        return new ConfigBuilder();
    }

    public static ConfigHolder getConfig() {
        return config;
    }

    /** Keeps the built settings; the membership setup (MembershipInitializer) runs on start. */
    public static void initialize(Context context, ConfigHolder holder) {
        AppConfig.context = context.getApplicationContext();
        config = holder;
        debug = holder.config.isTest();
    }

    /** The membership setup: services, market, headers, PID login, the repository (helper). */
    public static void start() {
        new MembershipInitializer(context, config);
    }

    public static PidAuthManager getAuthManager() {
        return pidAuthManager;
    }

    /** Seam: what the store screens refresh on every resume joins with the membership data. */
    public static void onResume() {
    }

    /** The login and purchase bridges run only after the start has initialized the settings. */
    public static void ensureInitialized() {
        if (config == null) {
            throw new IllegalStateException("AppConfig.initialize has not run");
        }
    }

    /** Called on sign-out (MultiStepLambda 14); AppConfig keeps no signed-in state of its own to clear. */
    public static void reset() {
    }
}
