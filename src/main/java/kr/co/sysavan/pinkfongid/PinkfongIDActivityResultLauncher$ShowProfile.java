/*
 * Registers a profile launcher with the supplied ActivityResultRegistry under the key "PIDProfile"
 * when its observed lifecycle owner is created. Results from that launcher go to a
 * ProfileResultHandler built with this object. profileLauncher stays null until onCreate runs, so
 * this object must observe a lifecycle before it can launch. The callback field holds
 * PatcherTask.TASK_5.
 */
package kr.co.sysavan.pinkfongid;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import app.patcher.PatcherTask;


import app.auth.ProfileResultHandler;

import x8.s_2;

import kotlin.jvm.functions.Function0;

public final class PinkfongIDActivityResultLauncher$ShowProfile extends PinkfongIDActivityResultLauncher implements DefaultLifecycleObserver {

    public final ActivityResultRegistry registry;
    public final Function0 callback;
    /**
     * Null until onCreate registers it, and replaced if onCreate runs again for another owner.
     */
    public ActivityResultLauncher profileLauncher;

    public PinkfongIDActivityResultLauncher$ShowProfile(ActivityResultRegistry registry) {
        super(0);
        this.registry = registry;
        this.callback = PatcherTask.TASK_5;
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        s_2.q(owner, "owner");
        // Registering with the owner ties the launcher to that lifecycle: the registry unregisters
        // it on ON_DESTROY. The registry also throws if the owner is already STARTED.
        final ActivityResultLauncher launcher = this.registry.register("PIDProfile", owner,
                new StartActivityForResult(),
                new ProfileResultHandler(this));

        this.profileLauncher = launcher;
    }

    /**
     * This and the remaining lifecycle callbacks are empty; only onCreate does work.
     */
    @Override
    public final void onStart(LifecycleOwner owner) {
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
    }

}
