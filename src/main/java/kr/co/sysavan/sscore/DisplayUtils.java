package kr.co.sysavan.sscore;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

/** Screen and device-kind helpers (only isTelevision so far: the bridge's getIsTVMode). */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** A TV: the UI mode says television, or the device has the leanback (TV launcher) feature. */
    public static boolean isTelevision() {
        Context context = AppContext.getContext();
        UiModeManager uiMode = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return (uiMode != null && uiMode.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)
                || context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }
}
