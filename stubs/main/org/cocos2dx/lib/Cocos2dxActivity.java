/*
 * Stand-in for the cocos2d-x engine's Java side (org.cocos2dx.lib.Cocos2dxActivity), which is not
 * part of this repository. It keeps only the members the app uses: the current activity, the GL
 * queue (run here on the main looper, since there is no GL thread), the placeholder behind the
 * engine's view, the overridable environment and view hooks, and the screen settings.
 */
package org.cocos2dx.lib;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

public abstract class Cocos2dxActivity extends AppCompatActivity {

    public enum DesignedOrientation { Landscape, Portrait, Sensor }

    private static Cocos2dxActivity sActivity;

    private final Handler glHandler = new Handler(Looper.getMainLooper());

    protected ViewGroup mSurfaceViewPlaceHolder;
    protected Cocos2dxGLSurfaceView mGLSurfaceView;

    public static Cocos2dxActivity getActivity() {
        return sActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivity = this;
        setRequestedOrientation(getDesignedOrientation() == DesignedOrientation.Portrait
                ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                : getDesignedOrientation() == DesignedOrientation.Landscape
                ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        FrameLayout frame = new FrameLayout(this);
        // The placeholder lies behind the engine's view, which the camera and movie views show through.
        mSurfaceViewPlaceHolder = new FrameLayout(this);
        frame.addView(mSurfaceViewPlaceHolder, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mGLSurfaceView = onCreateView();
        frame.addView(mGLSurfaceView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(frame);
    }

    @Override
    protected void onDestroy() {
        if (sActivity == this) {
            sActivity = null;
        }
        super.onDestroy();
    }

    public void runOnGLThread(Runnable runnable) {
        glHandler.post(runnable);
    }

    public JSONObject getEnvJson() {
        return new JSONObject();
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    public DesignedOrientation getDesignedOrientation() {
        return DesignedOrientation.Landscape;
    }

    public void useImmersiveMode() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private final Runnable clearKeepScreenOn =
            () -> getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    /** Keeps the screen on with no end: a clear that a timed call left pending is dropped. */
    public void useKeepScreenOn() {
        glHandler.removeCallbacks(clearKeepScreenOn);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void useKeepScreenOn(long timeMillis) {
        useKeepScreenOn();
        glHandler.postDelayed(clearKeepScreenOn, timeMillis);
    }
}
