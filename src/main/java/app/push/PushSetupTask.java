/*
 * Ten shared Function0 instances, each a setup step picked by its index. Indexes 0, 4 and 8 open
 * SharedPreferences files, 2 and 5 build tagged loggers, 6 yields the app's versionName, 7 builds
 * a LogCollector on the IO dispatcher and 9 builds the web-log database. Indexes 1 and 3 run side
 * effects through runTask and return Unit.
 */
package app.push;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ProcessLifecycleOwner;


import com.google.android.gms.internal.ads.xi;


import kotlinx.coroutines.Dispatchers;

import kotlin.Unit;
import collector.LogCollector;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kr.co.sysavan.sscore.AppContext;
import kr.co.sysavan.sscore.LogLevel;
import kr.co.sysavan.sscore.Logger2;
import kr.co.sysavan.ssweblog.db.WebLogDatabase;
import app.weblog.WebLogFlushTask;

// One lazily evaluated task per instance, chosen by index.
public final class PushSetupTask extends Lambda implements Function0 {
    /**
     * Go by the index, not the constant name: SCORE_CONFIG_A, index 2, yields the Logger2 tagged
     * SSPushManager.
     */
    public static final PushSetupTask LOCAL_PUSH_PREFS = new PushSetupTask(0);
    public static final PushSetupTask STOP_TASK = new PushSetupTask(1);
    public static final PushSetupTask SCORE_CONFIG_A = new PushSetupTask(2);
    public static final PushSetupTask SCORE_CONFIG_B = new PushSetupTask(3);
    public static final PushSetupTask SSPUSH_PREFS = new PushSetupTask(4);
    public static final PushSetupTask SCORE_CONFIG_C = new PushSetupTask(5);
    public static final PushSetupTask SCORE_CONFIG_D = new PushSetupTask(6);
    public static final PushSetupTask COROUTINE_TASK = new PushSetupTask(7);
    public static final PushSetupTask WEBLOG_PREFS = new PushSetupTask(8);
    public static final PushSetupTask WEBLOG_DB_TASK = new PushSetupTask(9);
    /**
     * Fixed at construction; it picks the branch in invoke, runTask, getPreferences and
     * getScoreConfig.
     */
    public final int index;

    public PushSetupTask(int i) {
        super(0);
        this.index = i;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // Index 9 and any index outside 0 to 8 fall to the default branch and build the database.
        switch (this.index) {
            case 0:
                Context globalContext = AppContext.getSharedApplication();
                String name = "localpushdb";
                int mode = 0;
                // Mode 0 is Context.MODE_PRIVATE, so the file is private to this app.
                return globalContext.getSharedPreferences(name, mode);
            case 1:
                runTask();
                // Indexes 1 and 3 share runTask, which branches on the index again.
                return unit;
            case 2:
                LogLevel companion = Logger2.globalLevel;
                return xi.p("SSPushManager");
            case 3:
                runTask();
                return unit;
            case 4:
                Context globalContext2 = AppContext.getSharedApplication();
                String name2 = "kr.co.sysavan.sspush";
                int mode2 = 0;
                return globalContext2.getSharedPreferences(name2, mode2);
            case 5:
                LogLevel companion2 = Logger2.globalLevel;
                return xi.p("SSPush_FCM");
            case 6:
                return com.bumptech.glide.d_2.q(AppContext.getSharedApplication()).versionName;
            case 8:
                Context globalContext3 = AppContext.getSharedApplication();
                String name3 = "ssweblog";
                int mode3 = 0;
                return globalContext3.getSharedPreferences(name3, mode3);
            case 7:
                // The lambda ignores its scope argument and runs a new WebLogFlushTask with the
                // given continuation; the result is cast to LogCollector.
                return (LogCollector) com.bumptech.glide.e_2.p(Dispatchers.getIO(), (s, c) -> new WebLogFlushTask().run((kotlin.coroutines.Continuation) c));
            default:
                Context globalContext4 = AppContext.getSharedApplication();
                // Each invocation builds a new database object for the file ssweblog_db.
                return (WebLogDatabase) com.bumptech.glide.e_2.g(globalContext4, WebLogDatabase.class, "ssweblog_db").build();
        }
    }

    public final void runTask() {
        switch (this.index) {
            case 1:
                // Index 1 registers SSPushManager.lifecycleObserver on the process-wide lifecycle.
                ProcessLifecycleOwner.get().getLifecycle().addObserver(SSPushManager.lifecycleObserver);
                return;
            default:
                // Every other index creates a client, calls getConfig, then calls onComplete on
                // the client; any Throwable goes to com.bumptech.glide.d_2.k and the method
                // returns normally.
                try {
                    SSPushManager instance = SSPushManager.INSTANCE;
                    PushStateListener client = SSPushManager.createClient();
                    SSPushManager.getConfig();
                    client.onComplete();
                    return;
                } catch (Throwable th) {
                    com.bumptech.glide.d_2.k(th);
                    return;
                }
        }
    }

    /**
     * Mirrors the SharedPreferences branches of invoke with a concrete return type; any index
     * other than 0 or 4 gets ssweblog.
     */
    public final SharedPreferences getPreferences() {
        int i = this.index;
        if (i == 0) {
            Context globalContext = AppContext.getSharedApplication();
            String name = "localpushdb";
            int mode = 0;
            return globalContext.getSharedPreferences(name, mode);
        } else if (i == 4) {
            Context globalContext2 = AppContext.getSharedApplication();
            String name2 = "kr.co.sysavan.sspush";
            int mode2 = 0;
            return globalContext2.getSharedPreferences(name2, mode2);
        } else {
            Context globalContext3 = AppContext.getSharedApplication();
            String name3 = "ssweblog";
            int mode3 = 0;
            return globalContext3.getSharedPreferences(name3, mode3);
        }
    }

    /**
     * Index 2 gets the SSPushManager logger; every other index gets SSPush_FCM.
     */
    public final Logger2 getScoreConfig() {
        int i = this.index;
        if (i == 2) {
            LogLevel companion = Logger2.globalLevel;
            return xi.p("SSPushManager");
        } else {
            LogLevel companion2 = Logger2.globalLevel;
            return xi.p("SSPush_FCM");
        }
    }
}
