package app.moreapps;

/**
 * Callback given the MoreAppsView being closed and a ResultBundle describing the next action.
 */
public interface OnCloseHandler {
    void onClose(MoreAppsView view, ResultBundle nextAction);
}
