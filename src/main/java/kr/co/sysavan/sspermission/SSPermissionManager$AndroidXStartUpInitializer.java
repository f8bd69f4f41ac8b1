/*
 * AndroidX Startup initializer that declares a dependency on SSCore's startup initializer, so it
 * runs after it, and returns the shared PermissionChecker instance as its component.
 */
package kr.co.sysavan.sspermission;

import android.content.Context;

import java.util.List;

import kr.co.sysavan.sscore.SSCore;

import androidx.startup.Initializer;

import app.permission.PermissionChecker;

import x8.s_2;

public final class SSPermissionManager$AndroidXStartUpInitializer implements Initializer {
    @Override
    public List dependencies() {
        return s_2.E(SSCore.AndroidXStartUpInitializer.class);
    }

    @Override
    public Object create(Context context) {
        return PermissionChecker.INSTANCE;
    }
}
