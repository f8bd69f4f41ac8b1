package providers;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;
import kr.co.sysavan.sscore.AppContext;

/** Initializers of the app's lazies: AUTH_PREFS opens the prefs that hold the PID AuthState ("state"). */
public final class LazyInitializers {
    public static final Function0<SharedPreferences> AUTH_PREFS =
            () -> AppContext.getContext().getSharedPreferences("pid_auth_state", Context.MODE_PRIVATE);

    private LazyInitializers() {
    }
}
