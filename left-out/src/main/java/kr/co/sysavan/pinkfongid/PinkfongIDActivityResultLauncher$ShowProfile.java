package kr.co.sysavan.pinkfongid;

import androidx.activity.result.d_2;
import androidx.activity.result.g_2;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.f_2;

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
public final class PinkfongIDActivityResultLauncher$ShowProfile extends b0_2 implements f_2 {

    public final g_2 registry;
    public final Function0 callback;
    public d_2 profileLauncher;

    public PinkfongIDActivityResultLauncher$ShowProfile(g_2 registry) {
        super(0);
        this.registry = registry;
        this.callback = PatcherTask.TASK_5;
    }

    @Override
    public final void c(LifecycleOwner owner) {
        s_2.q(owner, "owner");
        final d_2 launcher = this.registry.c("PIDProfile", owner,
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
