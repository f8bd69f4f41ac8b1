/*
 * Abstract Cocos2d-x host activity that sets up the game's Android services. The constructor
 * attaches a permission result delegate to the lifecycle. onCreate applies immersive mode and the
 * keep-screen-on timeout, then initLibs wires the client listener, the movie and camera
 * placeholders, the membership launchers and the permission delegate into their shared singletons.
 * Afterwards the activity answers environment queries and handles toast, permission and movie-mode
 * messages.
 */
package kr.co.sysavan.cocos2dx.common;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultRegistry;

import gb.StringUtils;

import java.lang.ref.WeakReference;

import kr.co.sysavan.SSGamePermission;
import kr.co.sysavan.SSGameProperty;
import kr.co.sysavan.SSGamePush;
import kr.co.sysavan.sscore.MarketUtils;
import kr.co.sysavan.sscore.SSConfig;
import kr.co.sysavan.sspermission.SSPermissionActivityResultDelegate;

import com.bumptech.glide.CoroutineBuilders;

import app.nativebridge.PermissionCheckTaskKt;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SSGameLibActivity extends Cocos2dxActivity implements HostClientProxy.OnMessageFromClientListener {

    private ProgressBar progressBar = null;

    public final SSPermissionActivityResultDelegate permissionDelegate;
    private final boolean immersiveMode;
    /**
     * Keep-screen-on timeout in milliseconds; onCreate skips the feature when it is zero or less.
     */
    private final long timeMillisToKeepScreenOn;

    public SSGameLibActivity() {
        // Mask 3 sets both bits, so both defaults apply: immersive mode on and a 300000 ms
        // (five-minute) keep-screen-on timeout.
        this(false, 0, 3, null);
    }

    public SSGameLibActivity(boolean immersive, long screenOn) {
        this.immersiveMode = immersive;
        this.timeMillisToKeepScreenOn = screenOn;

        ActivityResultRegistry registry = getActivityResultRegistry();
        Intrinsics.checkNotNullExpressionValue(registry, "this.activityResultRegistry");
        SSPermissionActivityResultDelegate delegate = new SSPermissionActivityResultDelegate(registry);
        getLifecycle().addObserver(delegate);
        permissionDelegate = delegate;
    }

    public SSGameLibActivity(boolean immersive, long screenOn, int bitmask, DefaultConstructorMarker constructorMarker) {
        // Bit 1 forces immersive to true and bit 2 forces the timeout to 300000 ms; for example,
        // mask 2 with immersive false gives immersive off and a five-minute timeout.
        this((bitmask & 1) != 0 ? true : immersive, (bitmask & 2) != 0 ? 300000L : screenOn);

    }

    private void initLibs() {

        HostClientProxy.INSTANCE.setListener(this);

        MoviePlayerProxy.setPlaceHolder(mSurfaceViewPlaceHolder);

        ViewGroup mSurfaceViewPlaceHolder = this.mSurfaceViewPlaceHolder;
        Intrinsics.checkNotNullExpressionValue(mSurfaceViewPlaceHolder, "mSurfaceViewPlaceHolder");
        CameraProxy.setPlaceHolder(mSurfaceViewPlaceHolder);

        SSGameProperty.setEncryptMode(true);
        // clear old push
        SSGamePush.setBadgeCnt(0);

        // membership proxy
        MembershipProxy.INSTANCE.registerMembershipProxyLaunchers(this);

        // Only a weak reference is passed, so SSGamePermission does not keep the delegate alive
        // through it.
        SSGamePermission.INSTANCE.setPermissionDelegate$ssgamelib_release(new WeakReference<>(this.permissionDelegate));
    }

    @Override
    public JSONObject getEnvJson() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("cmsid", SSConfig.getCmsId());
            String storeAppId = SSConfig.storeAppId;
            // An unset store app id aborts the whole environment query with an
            // uninitialized-property exception.
            if (storeAppId == null) {
                Intrinsics.throwUninitializedPropertyAccessException("storeAppId");
                throw null;
            }
            jo.put("marketid", storeAppId);
            jo.put("publishstore", MarketUtils.currentMarket().id);
            // camera_enable is added only on devices without any camera, as the string false;
            // devices with a camera omit the key.
            if (!getPackageManager().hasSystemFeature("android.hardware.camera.any")) {
                jo.put("camera_enable", "false");
            }
            return jo;
        } catch (Throwable e) {
            // Checked exceptions such as JSONException are rethrown unchanged through sneakyThrow
            // rather than wrapped.
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public boolean getImmersiveMode() {
        return this.immersiveMode;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        if (getImmersiveMode()) {
            useImmersiveMode();
        }

        if (0L < this.timeMillisToKeepScreenOn) {
            useKeepScreenOn(this.timeMillisToKeepScreenOn);
        }

        // initLibs comes last; the placeholder it passes to CameraProxy is null-checked and throws
        // if the base class has not set it.
        initLibs();
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView view = new Cocos2dxGLSurfaceView(this);
        return view;
    }

    @Override
    public void onMessageFromClient(String key, String message) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Unknown keys are ignored, and a null key throws before any comparison.
        if (StringUtils.equal("toast", key)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else if (StringUtils.equal("check_permission", key)) {
            CoroutineBuilders.launch(CoroutineBuilders.getLifecycleScope(this), null, (scope, c) -> PermissionCheckTaskKt.permissionCheckTask(this, (kotlin.coroutines.Continuation) c), 3);
        } else if (StringUtils.equal("movie_mode", key)) {
            // Only the exact string true takes the no-argument path; any other message restores
            // the 300000 ms timeout that matches the constructor default.
            if (StringUtils.equal(message, "true")) {
                useKeepScreenOn();
            } else {
                useKeepScreenOn(300000L);
            }
        }
    }


}
