package app.permission;

import android.view.View;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * Each click passes Unit to the continuation's d, again on every repeated click.
 */
public final class ContinuationClickListener implements View.OnClickListener {
    public final CancellableContinuation continuation;

    public ContinuationClickListener(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.continuation.resumeWith(Unit.INSTANCE);
    }
}
