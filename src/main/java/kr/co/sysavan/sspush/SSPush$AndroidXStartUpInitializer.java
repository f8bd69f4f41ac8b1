/*
 * AndroidX Startup initializer that runs after SSCore's. It sets up push with a default PushConfig
 * only when the app meta-data flag sspush.auto_initialize is true and no config exists yet, and it
 * returns the SSPushManager instance either way.
 */
package kr.co.sysavan.sspush;

import android.content.Context;

import java.util.List;

import kr.co.sysavan.sscore.AppContext;
import kr.co.sysavan.sscore.SSCore;

import androidx.startup.Initializer;

import app.push.PushConfig;
import app.push.SSPushManager;

import x8.s_2;

public final class SSPush$AndroidXStartUpInitializer implements Initializer {
    @Override
    public List dependencies() {
        return s_2.E(SSCore.AndroidXStartUpInitializer.class);
    }

    @Override
    public Object create(Context context) {
        SSPushManager sSPushManager = SSPushManager.INSTANCE;
        if (AppContext.getAppMetaData().getBoolean("sspush.auto_initialize", false)) {
            SSPushManager.getLogger().debug("AndroidXStartUpInitializer:create()", null);
            // A config that is already present is left untouched, so startup never replaces one
            // set earlier.
            if (SSPushManager.config == null) {
                SSPushManager.setup(new PushConfig(null, 3));
            }
        }
        return sSPushManager;
    }
}
