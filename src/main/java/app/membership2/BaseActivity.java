/*
 * Base activity for the app's screens. It sets orientation from an intent extra and inflates the
 * subclass's layout. On every resume it calls AppConfig.onResume, passes pidSyncStarter along with
 * PidAuthManager.scope, and hides the system bars. On finish it always reports result code 103.
 */
package app.membership2;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.auth.PidAuthManager;
import app.auth.PidSyncStarterKt;
import billing.AppConfig;

import kr.co.sysavan.sscore.DisplayUtils;

public abstract class BaseActivity extends AppCompatActivity {

	public abstract int getLayoutResId();

	/**
	 * Final, so no subclass can drop the config, sync or bar-hiding steps.
	 */
	@Override
	public final void onResume() {
		super.onResume();

		AppConfig.onResume();

		// Start a coroutine in the shared auth scope.
		com.bumptech.glide.e_2.n(PidAuthManager.scope, null, (s, c) -> PidSyncStarterKt.pidSyncStarter((kotlin.coroutines.Continuation) c), 3);

		DisplayUtils.hideSystemBars(this);
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Bars are hidden again only when focus returns, not when it is lost.
		if (hasFocus) {
			DisplayUtils.hideSystemBars(this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A true extra gives sensor portrait; false or a missing extra gives sensor landscape.
		boolean screenOrientation = getIntent().getBooleanExtra(
				"screen_orientation", false);
		setRequestedOrientation(screenOrientation ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

		// getLayoutResId runs inside onCreate, so it must not depend on state a subclass sets
		// after calling super.onCreate.
		setContentView(getLayoutResId());
	}

	@Override
	public final void finish() {
		// setResult(int) clears any result data, so callers always receive 103 with no data.
		setResult(103);
		super.finish();
	}
}
