package app.run;

import app.moreapps.MoreAppsView;
import app.moreapps.OnCloseHandler;
import app.moreapps.ResultBundle;

/**
 * A task posted to a view. Kind 27 (the only one made): the more-apps page closes, handing its
 * next action (or null) to the view's close handler.
 */
public final class PostedTask implements Runnable {
    private final int kind;
    private final Object target;
    private final Object arg;

    public PostedTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        MoreAppsView view = (MoreAppsView) target;
        OnCloseHandler handler = view.getOnCloseMoreAppsHandler();
        if (handler != null) {
            handler.onClose(view, (ResultBundle) arg);
        }
    }
}
