/*
 * Registers a login launcher with the supplied ActivityResultRegistry under the key "PIDLogin"
 * when its observed lifecycle owner is created. Results from that launcher go to a MultiCallback
 * bound to this object. loginLauncher stays null until onCreate runs, so this object must be added
 * as an observer before anything launches through it. The callback field holds
 * MultiStepLambda.KIND_13.
 */
package kr.co.sysavan.pinkfongid;

import app.callbacks.MultiCallback;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;


import app.statistics.MultiStepLambda;

import x8.s_2;

import kotlin.jvm.functions.Function1;

public final class PinkfongIDActivityResultLauncher$Login extends PinkfongIDActivityResultLauncher implements DefaultLifecycleObserver {

    public final ActivityResultRegistry registry;
    public final Function1 callback;
    /**
     * Null until onCreate registers it, and replaced if onCreate runs again for another owner.
     */
    public ActivityResultLauncher loginLauncher;

    public PinkfongIDActivityResultLauncher$Login(ActivityResultRegistry registry) {
        super(0);
        this.registry = registry;
        this.callback = MultiStepLambda.KIND_13;
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        s_2.q(owner, "owner");
        // Registering with the owner ties the launcher to that lifecycle: the registry unregisters
        // it on ON_DESTROY. The registry also throws if the owner is already STARTED.
        final ActivityResultLauncher launcher = this.registry.register(
                "PIDLogin", owner, new StartActivityForResult(),
                new MultiCallback(9, this));

        this.loginLauncher = launcher;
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
