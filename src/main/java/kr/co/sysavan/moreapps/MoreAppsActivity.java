/*
 * Shows one MoreAppsView as the activity's whole content. The view starts at the URL from the
 * intent's startUrl extra and gets a close handler bound to this activity.
 */
package kr.co.sysavan.moreapps;

import app.callbacks.MultiCallback;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.moreapps.MoreAppsView;

/**
 * 더보기 화면 activity.
 */
public final class MoreAppsActivity extends AppCompatActivity {
	public static final int DEFAULT_VALUE;

	static {
		DEFAULT_VALUE = 0;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MoreAppsView view = new MoreAppsView(this);
		setContentView(view);
		view.setStartUrl(getIntent().getStringExtra("startUrl"));
		view.setOnCloseMoreAppsHandler(new MultiCallback(5, this));
	}

}
