/*
 * Lifecycle observer that owns a permission requester built on an activity-result registry. When
 * the observed owner is created, the requester gets that owner; every other lifecycle callback
 * does nothing.
 */
package kr.co.sysavan.sspermission;

import androidx.activity.result.ActivityResultRegistry;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.e_2;

public final class SSPermissionActivityResultDelegate implements DefaultLifecycleObserver {
    public final PermissionRequester.ByActivityResultLauncher requester;

    @Override
    public void onResume(LifecycleOwner owner) {
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        // The owner goes to e_2.i before the requester is wired to it.
        e_2.i(owner);
        this.requester.onCreate(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
    }

    @Override
    public void onStart(LifecycleOwner owner) {
    }

    @Override
    public void onPause(LifecycleOwner owner) {
    }

    public SSPermissionActivityResultDelegate(ActivityResultRegistry launcher) {
        // The requester is built here but is only tied to a lifecycle in onCreate.
        this.requester = new PermissionRequester.ByActivityResultLauncher(launcher);
    }
}
