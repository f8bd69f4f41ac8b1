package kr.co.sysavan.pinkfongid;

import app.callbacks.MultiCallback;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

import d.c_2;

import kotlinx.coroutines.b0_2;

import app.statistics.MultiStepLambda;

import x8.s_2;

import kotlin.jvm.functions.Function1;

/**
 * Holds the login result launcher, registered under the key "PIDLogin". The callback is fixed to
 * LOGIN_CALLBACK rather than supplied by callers.
 */
public final class PinkfongIDActivityResultLauncher$Login extends b0_2 implements DefaultLifecycleObserver {

    public final ActivityResultRegistry registry;
    public final Function1 callback;
    public ActivityResultLauncher loginLauncher;

    public PinkfongIDActivityResultLauncher$Login(ActivityResultRegistry registry) {
        super(0);
        this.registry = registry;
        this.callback = MultiStepLambda.LOGIN_CALLBACK;
    }

    @Override
    public final void c(LifecycleOwner owner) {
        s_2.q(owner, "owner");
        final ActivityResultLauncher launcher = this.registry.register(
                "PIDLogin", owner, new c_2(),
                new MultiCallback(9, this));

        this.loginLauncher = launcher;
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
