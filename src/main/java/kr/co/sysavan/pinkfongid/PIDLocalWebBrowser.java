/*
 * Acts as a trampoline: it reads a URL from its launching intent's data and opens it in
 * PIDLocalWebBrowserImpl. It configures a FinestWebViewConfig with the share, find, copy-link and
 * open-with menu items switched off, passes it as the "FinestWebView" extra, and then finishes
 * itself. If the intent has no data, String.valueOf makes the URL the text "null".
 */
package kr.co.sysavan.pinkfongid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Collection;
import java.util.List;

import app.browser.BrowserFragment;
import app.browser.FinestWebViewConfig;

import app.constants.EventRegistrar;

import x8.s_2;

public final class PIDLocalWebBrowser extends AppCompatActivity {

    /**
     * This empty subclass is used only as the activity class the config launches.
     */
    public static final class PIDLocalWebBrowserImpl extends BrowserFragment {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        final Uri intentUri = intent.getData();

        FinestWebViewConfig config = new FinestWebViewConfig(this);

        final Boolean hidden = Boolean.FALSE;
        config.showMenuShareVia = hidden;
        config.showMenuFind = hidden;
        config.showMenuCopyLink = hidden;
        config.showMenuOpenWith = hidden;
        config.activityClass = PIDLocalWebBrowserImpl.class;
        config.url = String.valueOf(intentUri);
        config.data = null;
        // The config's identity hash becomes its key, and that key is passed with the listeners to
        // EventRegistrar.
        config.key = System.identityHashCode(config);

        // Register listeners if needed
        final List listeners = config.listeners;
        final Context context = config.context;
        // Listeners are registered only when the config carries some; with an empty list, no
        // EventRegistrar is created.
        if (!((Collection) listeners).isEmpty()) {
            final Integer key = config.key;
            s_2.o(key);
            new EventRegistrar(context, key, listeners);
        }

        // Start activity
        final Class activityClass = config.activityClass;
        final Intent browserIntent = new Intent(context, activityClass);
        browserIntent.putExtra("FinestWebView", config);
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, which lets the start work from any Context, not
        // only an Activity.
        browserIntent.addFlags(268435456);
        context.startActivity(browserIntent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(config.animationOpenEnter, config.animationOpenExit);
        }
        // Finishing right after the launch keeps this trampoline off the back stack.
        finish();
    }

}
