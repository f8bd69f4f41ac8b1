package kr.co.sysavan.pinkfongid;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * The base of the PID result launchers ($Login, $ShowProfile): register(owner) observes the
 * owner's lifecycle, and each launcher registers its ActivityResultLauncher in onCreate.
 */
public abstract class PinkfongIDActivityResultLauncher {
    protected PinkfongIDActivityResultLauncher(int unused) {
    }

    /** Called during the owner's onCreate (SSGameLibActivity.initLibs), before it is STARTED. */
    public final void register(LifecycleOwner owner) {
        owner.getLifecycle().addObserver((LifecycleObserver) this);
    }
}
