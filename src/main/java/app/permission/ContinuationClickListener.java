package app.permission;

import android.view.View;

import kotlin.Unit;
import kotlinx.coroutines.k_2;
import kotlinx.coroutines.l_2;

/**
 * Each click passes Unit to the continuation's d, again on every repeated click.
 */
public final class ContinuationClickListener implements View.OnClickListener {
    public final k_2 continuation;

    public ContinuationClickListener(l_2 continuation) {
        this.continuation = continuation;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.continuation.d(Unit.INSTANCE);
    }
}
