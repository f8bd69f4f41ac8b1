/*
 * Activity that passes the notification-click intent to AppServices and finishes right away, on
 * first launch and again when it receives a new intent.
 */
package kr.co.sysavan.sspush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.core.AppServices;

public final class SSPushNotificationClickedActivity extends Activity {
    public static final AppServices handler = new AppServices();

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        AppServices.processClickedIntent(intent);
        // Finishing at once keeps this activity from staying on screen or in the back stack.
        finish();
    }

    @Override // android.app.Activity
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Intent intent2 = getIntent();
        AppServices.processClickedIntent(intent2);
        finish();
    }
}
