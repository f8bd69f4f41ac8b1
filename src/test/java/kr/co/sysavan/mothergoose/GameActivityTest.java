/*
 * Checks the app's start in one test, from the launch intent to a set-up game activity. It checks
 * the application class, the launch target, the orientation and keep-screen-on flag, the
 * environment JSON, the registered result keys and the immersive UI flags. It then sends a toast
 * message as if from the client, and two deep links that resolve through the manifest to the
 * running activity. Only the link whose action is purchaseopen is expected to reach the native
 * side.
 */
package kr.co.sysavan.mothergoose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import java.util.List;

import kr.co.sysavan.cocos2dx.common.HostClientProxy;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.NativeLog;
import standin.ShadowHostClientProxy;

/** The app's start, from the manifest's launcher to the game's screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHostClientProxy.class)
public class GameActivityTest {
    @Test
    public void gameOpensFromTheLauncherAndADeepLinkOpensThePurchasePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(GameActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, launch).setup();
        GameActivity game = controller.get();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, game.getRequestedOrientation());
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        JSONObject env = game.getEnvJson();
        assertEquals("mothergoose", env.getString("cmsid"));
        assertEquals(app.getPackageName(), env.getString("marketid"));
        assertEquals("googlemarket", env.getString("publishstore"));
        Bundle saved = new Bundle();
        // Saving the result registry's state lists the keys of every launcher registered so far;
        // containsAll lets other keys sit beside the four checked here.
        game.getActivityResultRegistry().onSaveInstanceState(saved);
        assertTrue(saved.getStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS").containsAll(
                List.of("SSPermission", "PIDLogin", "PIDProfile", "MembershipPage")));
        // Only the three immersive bits are compared, by masking the decor view's flags, so other
        // visibility bits do not affect the check.
        int immersive = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        assertEquals(immersive, game.getWindow().getDecorView().getSystemUiVisibility() & immersive);

        NativeLog.clear();
        // The toast is checked only after the looper idles below, once queued main-thread work has
        // run.
        HostClientProxy.onMessageFromClient("toast", "Hello");
        // A link from outside goes where the manifest's filters send it; singleTask hands it to the running game.
        for (String action : new String[] {"other", "purchaseopen"}) {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mothergoose://api?action=" + action)).addCategory(Intent.CATEGORY_BROWSABLE);
            ActivityInfo to = app.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
            assertEquals(GameActivity.class.getName(), to.name);
            assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, to.launchMode);
            // Both links are delivered to the same activity through newIntent.
            controller.newIntent(link);
        }
        ShadowLooper.idleMainLooper();
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
        // The log holds one call, for purchaseopen alone: the toast and the link with action other
        // leave nothing in NativeLog.
        assertEquals(List.of("HostClientProxy.nativeSendMessageToClient(action, purchaseopen)"), NativeLog.calls());
    }
}
