package kr.co.sysavan.sscore;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/** Screen and device-kind helpers. */
public final class DisplayUtils {
    public static final int sdkVersion = Build.VERSION.SDK_INT;

    private DisplayUtils() {
    }

    /** The URL as the game hands it, without surrounding blanks and with inner spaces escaped. */
    public static String normalizeUrl(String url) {
        return url.trim().replace(" ", "%20");
    }

    /**
     * Width and height in pixels: with realSize the whole display (system bars included, as the
     * immersive screens show it), else the area the app's resources are laid out in.
     */
    public static Pair<Integer, Integer> getScreenSize(Context context, boolean realSize) {
        if (realSize) {
            Point size = new Point();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
            return new Pair<>(size.x, size.y);
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }

    /** dp to whole pixels for this display's density. */
    public static int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, AppContext.getContext().getResources().getDisplayMetrics());
    }

    /** Immersive: status and navigation bars hidden; a swipe shows them for a moment. */
    public static void hideSystemBars(Activity activity) {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.systemBars());
    }

    /** A TV: the UI mode says television, or the device has the leanback (TV launcher) feature. */
    public static boolean isTelevision() {
        Context context = AppContext.getContext();
        UiModeManager uiMode = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return (uiMode != null && uiMode.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)
                || context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }
}
