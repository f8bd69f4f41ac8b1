/*
 * Key listener for a MoreAppsView that consumes the back key (code 4). On its release it posts a
 * kind-27 PostedTask with no result bundle.
 */
package app.moreapps;

import android.view.KeyEvent;
import android.view.View;

import app.run.PostedTask;

import x8.s_2;

public final class BackKeyListener implements View.OnKeyListener {
    public final MoreAppsView view;

    public BackKeyListener(MoreAppsView view) {
        this.view = view;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean z;
        MoreAppsView view2 = this.view;
        s_2.q(view2, "$it");
        // Other keys return false, so normal key handling still runs.
        if (keyCode == 4) {
            int action = keyEvent.getAction();
            z = true;
            // The down event is consumed too, but only the up event (action 1) posts, so one press
            // posts once.
            if (action == 1) {
                view2.post(new PostedTask(27, view2, null));
            }
        } else {
            z = false;
        }
        return z;
    }
}
