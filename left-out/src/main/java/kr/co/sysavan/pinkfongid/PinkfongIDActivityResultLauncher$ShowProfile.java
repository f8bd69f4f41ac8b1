package kr.co.sysavan.pinkfongid;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

import d.c_2;

import app.patcher.PatcherTask;

import kotlinx.coroutines.b0_2;

import app.auth.ProfileResultHandler;

import x8.s_2;

import kotlin.jvm.functions.Function0;

/**
 * Holds the profile result launcher, registered under the key "PIDProfile". Results go to
 * ProfileResultHandler, and the callback is fixed rather than supplied by callers.
 */
public final class PinkfongIDActivityResultLauncher$ShowProfile extends b0_2 implements DefaultLifecycleObserver {

    public final ActivityResultRegistry registry;
    public final Function0 callback;
    public ActivityResultLauncher profileLauncher;

    public PinkfongIDActivityResultLauncher$ShowProfile(ActivityResultRegistry registry) {
        super(0);
        this.registry = registry;
        this.callback = PatcherTask.TASK_5;
    }

    @Override
    public final void c(LifecycleOwner owner) {
        s_2.q(owner, "owner");
        final ActivityResultLauncher launcher = this.registry.register("PIDProfile", owner,
                new c_2(),
                new ProfileResultHandler(this));

        this.profileLauncher = launcher;
    }

    @Override
    public final void a(LifecycleOwner owner) {
    }

    @Override
    public final void b(LifecycleOwner owner) {
    }

    @Override
    public final void e(LifecycleOwner owner) {
    }

    @Override
    public final void f(LifecycleOwner owner) {
    }

    @Override
    public final void h(LifecycleOwner owner) {
    }

}
