/*
 * Initializes application-wide services as the process starts. Multidex is installed when the base
 * context is attached. In onCreate, the shared app context, the core config, the push manager and
 * the app config are then set up in that order. The push config and the interactive config both
 * take the debug flag read from AppConfig.
 */
package kr.co.sysavan.mothergoose;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import billing.AppConfig;

import androidx.multidex.MultiDex;

import java.io.File;
import java.util.HashSet;

import kr.co.sysavan.sscore.SSConfig;

import app.push.PushConfig;
import app.push.SSPushManager;

import kr.co.sysavan.sscore.AppContext;

import app.settings.ConfigBuilder;
import app.settings.InteractiveConfig;

/**
 * Application class have to be registered in manifest file.
 */
public final class MainApplication extends Application {

    public final void installMultiDex(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public final void attachBaseContext(Context base) {
        // Routing through installMultiDex attaches the base context and installs multidex before
        // onCreate runs.
        this.installMultiDex(base);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // The order is kept as written: AppContext first, then SSConfig enable, force-exit and
        // initialize, then push, then AppConfig. AppConfig.start is called only after
        // AppConfig.initialize has received the built config.
        AppContext.init((Application)this);
        SSConfig instance = SSConfig.INSTANCE;
        SSConfig.enable();
        SSConfig.setForceExit();
        SSConfig.initialize((Application)this);
        boolean debugMode = AppConfig.isDebugMode();
        PushConfig config = new PushConfig(debugMode, 0x1);
        SSPushManager pushManager = SSPushManager.INSTANCE;
        SSPushManager.initialize(config);
        ConfigBuilder builder = AppConfig.newConfigBuilder();
        builder.reset();
        builder.setConfig(new InteractiveConfig(debugMode));
        AppConfig.initialize(this, builder.build());
        AppConfig.start();
    }

}
