package launch;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kr.co.sysavan.sscore.AppContext;

/**
 * Queued on SharedGLQueue by SSGameAppLaunch.runApp: opens another app through its url scheme
 * (limited to pkgName when one is given), or through its launcher entry when the scheme is empty.
 * The middle argument is the merged task's kind; 0 is the only one here.
 */
public final class RunAppTask implements Function0<Unit> {
    private final String urlScheme;
    private final String pkgName;

    public RunAppTask(String urlScheme, int kind, String pkgName) {
        this.urlScheme = urlScheme;
        this.pkgName = pkgName;
    }

    @Override
    public Unit invoke() {
        Context context = AppContext.getSharedApplication();
        Intent intent;
        if (urlScheme.length() > 0) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlScheme));
            if (pkgName.length() > 0) {
                intent.setPackage(pkgName);
            }
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        }
        if (intent == null) {
            Log.w("SSGameAppLaunch", "runApp: nothing to open for " + pkgName);
            return Unit.INSTANCE;
        }
        // Started from the application context, so it needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("SSGameAppLaunch", "runApp: " + urlScheme, e);
        }
        return Unit.INSTANCE;
    }
}
