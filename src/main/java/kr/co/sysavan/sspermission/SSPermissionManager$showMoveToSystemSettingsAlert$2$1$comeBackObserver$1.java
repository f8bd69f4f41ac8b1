/*
 * Lifecycle observer that resumes a suspended coroutine when the observed screen comes back to the
 * foreground after having been stopped. onStop sets the resumed flag. The next onResume then
 * completes the continuation with Unit and removes the observer, so a resume that arrives before
 * any stop is ignored.
 */
package kr.co.sysavan.sspermission;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

import kotlin.Unit;

public final class SSPermissionManager$showMoveToSystemSettingsAlert$2$1$comeBackObserver$1 implements DefaultLifecycleObserver {
    public final Lifecycle $lifecycle;
    public final CancellableContinuation $this_suspendCancellableCoroutine;
    public boolean resumed;

    @Override
    public void onResume(LifecycleOwner owner) {
        // Adding an observer to a lifecycle that is already resumed replays ON_RESUME to it;
        // without this flag, that replay would end the wait at once.
        if (this.resumed) {
            Unit unit = Unit.INSTANCE;
            ((CancellableContinuationImpl) this.$this_suspendCancellableCoroutine).resumeWith(unit);
            // Removal keeps a later resume from completing the same continuation a second time.
            this.$lifecycle.removeObserver(this);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        this.resumed = true;
    }

    @Override
    public void onStart(LifecycleOwner owner) {
    }

    @Override
    public void onPause(LifecycleOwner owner) {
    }

    public SSPermissionManager$showMoveToSystemSettingsAlert$2$1$comeBackObserver$1(CancellableContinuation cancellableContinuation, Lifecycle lifecycleRegistry) {
        this.$this_suspendCancellableCoroutine = cancellableContinuation;
        this.$lifecycle = lifecycleRegistry;
    }
}
