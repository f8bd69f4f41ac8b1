/*
 * Click listener that does nothing; the kind argument to its constructor is not stored.
 */
package app.nativebridge;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener(int kind) {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Clicks are intentionally ignored.
    }
}
