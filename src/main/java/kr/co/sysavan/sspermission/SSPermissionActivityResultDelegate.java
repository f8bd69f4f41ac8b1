package kr.co.sysavan.sspermission;

import androidx.activity.result.g_2;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.e_2;

/**
 * Lifecycle observer that only acts in callback c, where it passes the owner on to the requester.
 * All other callbacks are empty.
 */
public final class SSPermissionActivityResultDelegate implements DefaultLifecycleObserver {
    public final PermissionRequester$ByActivityResultLauncher requester;

    @Override
    public void a(LifecycleOwner owner) {
    }

    @Override
    public void b(LifecycleOwner owner) {
    }

    @Override
    public void c(LifecycleOwner owner) {
        // This runs on the owner before the request is issued.
        e_2.i(owner);
        this.requester.request(owner);
    }

    @Override
    public void e(LifecycleOwner owner) {
    }

    @Override
    public void f(LifecycleOwner owner) {
    }

    @Override
    public void h(LifecycleOwner owner) {
    }

    /**
     * Each delegate wraps its launcher in a requester of its own.
     */
    public SSPermissionActivityResultDelegate(g_2 launcher) {
        this.requester = new PermissionRequester$ByActivityResultLauncher(launcher);
    }
}
