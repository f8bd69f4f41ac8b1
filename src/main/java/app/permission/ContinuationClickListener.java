package app.permission;

import android.view.View;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * The first click passes Unit to the continuation's d; later clicks are ignored.
 */
public final class ContinuationClickListener implements View.OnClickListener {
    public final CancellableContinuation continuation;

    public ContinuationClickListener(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.continuation.isActive()) {
            this.continuation.resumeWith(Unit.INSTANCE);
        }
    }
}
