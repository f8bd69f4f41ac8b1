package app.view;

import android.view.View;
import android.view.ViewGroup;

/** View binding's lookup (androidx.viewbinding.ViewBindings.findChildViewById, not served here). */
public final class BindingViews {
    private BindingViews() {}

    /** The first view with id under one of rootView's children; null when there is none. */
    public static View findChildById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
