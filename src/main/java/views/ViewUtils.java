package views;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/** View helpers of the membership popups. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Makes view's touch area larger than its bounds by extra pixels on each side (a TouchDelegate on its parent). */
    public static void expandTouchArea(View view, int extra) {
        View parent = (View) view.getParent();
        if (parent == null) {
            view.post(() -> expandTouchArea(view, extra));
            return;
        }
        parent.post(() -> {
            Rect rect = new Rect();
            view.getHitRect(rect);
            rect.inset(-extra, -extra);
            parent.setTouchDelegate(new TouchDelegate(rect, view));
        });
    }
}
