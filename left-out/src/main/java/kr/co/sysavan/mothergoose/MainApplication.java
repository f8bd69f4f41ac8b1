/*
 * Sets up multidex loading as part of attaching the application's base context. It attaches the
 * base context first, then either takes the first branch and only logs, or reads the
 * ApplicationInfo and passes the APK path and data directory to the installer, logging the result.
 */
package kr.co.sysavan.mothergoose;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import billing.AppConfig;

import h1.b_2;

import java.io.File;
import java.util.HashSet;

import kr.co.sysavan.sscore.SSConfig;

import app.push.PushConfig;
import app.push.SSPushManager;

import q8.g_2;

import app.settings.ConfigBuilder;
import app.settings.InteractiveConfig;

/**
 * Application class have to be registered in manifest file.
 */
public final class MainApplication extends Application {

    public final void installMultiDex(Context base) {
        super.attachBaseContext(base);
        HashSet installedApks = b_2.a;
        Log.i("MultiDex", "Installing application");
        String message;
        if (b_2.b) {
            message = "VM has multidex support, MultiDex support library is disabled.";
        } else {
            try {
                ApplicationInfo applicationInfo;
                try {
                    // A RuntimeException here is treated like a missing ApplicationInfo, so a
                    // context without package data turns patching off instead of failing.
                    applicationInfo = getApplicationInfo();
                } catch (RuntimeException ex) {
                    Log.w("MultiDex",
                            "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                            ex);
                    applicationInfo = null;
                }
                if (applicationInfo == null) {
                    Log.i("MultiDex",
                            "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                    // Returning here skips the closing log line.
                    return;
                }
                // sourceDir is the installed APK path and dataDir is the app's private data
                // directory.
                b_2.b(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir));
                message = "install done";
            } catch (Exception e) {
                Log.e("MultiDex", "MultiDex installation failure", e);
                // Any checked or unchecked failure is rethrown as a RuntimeException that carries
                // only the cause's message text, and it propagates to the caller.
                throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
            }
        }
        Log.i("MultiDex", message);
    }

}
