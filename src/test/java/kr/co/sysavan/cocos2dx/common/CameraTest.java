/*
 * Drives CameraProxy's static calls against Robolectric's camera and checks what reaches the
 * native side by reading NativeLog, which holds each native call as one line of text. Each test
 * registers cameras with ShadowCamera, grants or withholds the camera permission, then calls
 * initCamera, startCamera and the later calls in order. The test idles the main looper before
 * reading the log so that queued work has run. start hands CameraProxy a view nested in the
 * activity's layout as its placeholder. stop ends the camera and clears the camera list, because
 * both CameraProxy and ShadowCamera keep their state in static members across tests.
 */
package kr.co.sysavan.cocos2dx.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.Camera;
import android.view.ViewGroup;

import java.io.File;
import java.util.List;

import kr.co.sysavan.mothergoose.GameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import standin.NativeLog;
import standin.ShadowCameraProxy;

/** The game's camera calls, on Robolectric's camera. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCameraProxy.class)
public class CameraTest {
    /**
     * Prefix of the state notification lines; states() keeps only lines starting with it, so other
     * native calls in the log do not affect its comparison.
     */
    private static final String STATE = "CameraProxy.nativeNotifyOnCameraProxyState";
    private ActivityController<GameActivity> game;
    private Application app;
    private ViewGroup placeholder;

    /**
     * Builds a fully set-up game activity, then goes two levels into the content view's first
     * child to reach the placeholder; the casts rely on that exact view shape.
     */
    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        game = Robolectric.buildActivity(GameActivity.class).setup();
        // The engine's placeholder, handed to the proxy as SSGameLibActivity.initLibs does.
        placeholder = (ViewGroup) ((ViewGroup) ((ViewGroup) game.get().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        CameraProxy.setPlaceHolder(placeholder);
        // Cleared after setup so that only notifications caused by the test itself are compared.
        NativeLog.clear();
    }

    /**
     * endCamera runs while the activity still exists, and idling the looper lets any work it
     * queued finish before the activity is destroyed.
     */
    @After
    public void stop() {
        CameraProxy.endCamera();
        ShadowLooper.idleMainLooper();
        // ShadowCamera's camera list is static, so without clearing it cameras added by one test
        // would still be listed in the next.
        ShadowCamera.clearCameraInfo();
        game.pause().stop().destroy();
    }

    /**
     * Registers a camera with the given id and facing; every camera added here reports a sensor
     * orientation of 90 degrees.
     */
    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(id, info);
    }

    /**
     * Asserts that the state notifications logged since the last clear are exactly the given codes
     * in order, then clears the log. Both sides are joined into one string so a failure shows the
     * two sequences together; states() with no codes asserts that no state line was logged. For
     * example states(2, 3) expects the lines for state 2 and then state 3.
     */
    private static void states(Integer... expected) {
        // Queued main-looper work runs first, so notifications posted there are in the log before
        // it is read.
        ShadowLooper.idleMainLooper();
        StringBuilder want = new StringBuilder();
        for (Integer s : expected) want.append(STATE).append('(').append(s).append(")\n");
        StringBuilder got = new StringBuilder();
        for (String c : NativeLog.calls()) if (c.startsWith(STATE)) got.append(c).append('\n');
        assertEquals(want.toString(), got.toString());
        NativeLog.clear();
    }

    /**
     * One session with a back camera at id 0 and a front camera at id 1: start opens id 0,
     * switchFace releases it and opens id 1, and capture, album registration and end then run on
     * the front camera.
     */
    @Test
    public void gameStartsSwitchesCapturesRegistersAndEnds() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        // With both cameras added and the permission granted, start reports 2 then 3 and attaches
        // exactly one CameraPreviewView to the placeholder.
        CameraProxy.initCamera(0.1f, 0.2f, 0.5f, 0.6f, false);
        CameraProxy.startCamera();
        states(2, 3);
        assertEquals(1, placeholder.getChildCount());
        CameraPreviewView view = (CameraPreviewView) placeholder.getChildAt(0);
        // cameraHelper is read directly so the opened Camera's shadow can be checked; this object
        // is kept to confirm that switchFace releases it.
        Camera camera = CameraProxy.cameraHelper.getCamera();
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        // A face switch reports 1, then 2 and 3: the same codes as endCamera followed by
        // startCamera.
        CameraProxy.switchFace();
        states(1, 2, 3);
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        // Capture logs state 4 first, then a completion line whose last argument is the saved
        // file's path. The path can't be known in advance, so it is cut out of the logged line and
        // the whole line is then checked around it.
        CameraProxy.capture("photo.jpg");
        ShadowLooper.idleMainLooper();
        List<String> calls = NativeLog.calls();
        assertEquals(STATE + "(4)", calls.get(0));
        String done = calls.get(1);
        // The path begins right after the text "true, " (6 characters) and ends one character
        // before the line's end, dropping the closing parenthesis.
        String path = done.substring(done.indexOf("true, ") + 6, done.length() - 1);
        assertEquals("CameraProxy.nativeNotifyOnCameraProxyCaptureComplete(, true, " + path + ")", done);
        assertTrue(path, new File(path).length() > 0);
        // The rect's 160x282 window on the turned 480x640 preview keeps 75x100 of the camera's
        // 100x100 picture (Robolectric's): the crop is a part of the picture, not pixels times it.
        assertTrue(ShadowLog.getLogsForTag("SS.CameraHelper").stream().anyMatch(l -> l.msg.equals("crop = 75 100")));
        NativeLog.clear();

        // Registration reports the path with result 0 and inserts one row through the content
        // resolver; the first insert's mime type is JPEG, and the png test below shows the type
        // following the file's extension.
        CameraProxy.registerToPhotoAlbum(path, "MotherGoose");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("CameraProxy.nativeNotifyOnCameraProxyRegisterPhotoAlbumComplete(" + path + ", 0)"), NativeLog.calls());
        ShadowContentResolver.InsertStatement insert = shadowOf(app.getContentResolver()).getInsertStatements().get(0);
        assertEquals("image/jpeg", insert.getContentValues().getAsString("mime_type"));
        NativeLog.clear();

        // The front camera is fetched before endCamera so its release can be checked afterwards.
        Camera front = CameraProxy.cameraHelper.getCamera();
        CameraProxy.endCamera();
        states(1);
        assertEquals(0, placeholder.getChildCount());
        assertTrue(shadowOf(front).isReleased());
    }

    /**
     * A three-byte file named .png, with no camera set up, is registered as image/png; the bytes
     * are no real image, so the type comes from the name. states() with no codes checks that no
     * state line is logged.
     */
    @Test
    public void pngPictureIsRegisteredAsPng() throws Exception {
        File png = new File(app.getFilesDir(), "shot.png");
        java.nio.file.Files.write(png.toPath(), new byte[] {1, 2, 3});
        CameraProxy.registerToPhotoAlbum(png.getPath(), "MotherGoose");
        states();
        assertEquals("image/png", shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString("mime_type"));
    }

    /**
     * With no camera added, start reports 2 then 8 while the permission is withheld, and 2 then 7
     * once it is granted. A preview view is still attached, and a capture then reports 4 and a
     * failed completion with empty name and path.
     */
    @Test
    public void withoutACameraTheGameIsToldWhyAndACaptureFails() {
        CameraProxy.initCamera(0f, 0f, 1f, 1f, true);
        CameraProxy.startCamera();
        states(2, 8);
        CameraProxy.endCamera();
        states(1);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraProxy.startCamera();
        states(2, 7);
        assertEquals(1, placeholder.getChildCount());

        CameraProxy.capture("photo.jpg");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(STATE + "(4)", "CameraProxy.nativeNotifyOnCameraProxyCaptureComplete(, false, )"), NativeLog.calls());
    }

    /**
     * The cache directory is replaced by a plain file of the same name, so the picture cannot be
     * written under it; the capture still logs 4, then a failed completion with empty path.
     */
    @Test
    public void pictureThatCannotBeSavedIsReportedAsAFailedCapture() throws Exception {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        File cache = app.getCacheDir();
        java.nio.file.Files.delete(cache.toPath());
        assertTrue(cache.createNewFile());
        CameraProxy.initCamera(0f, 0f, 1f, 1f, false);
        CameraProxy.startCamera();
        states(2, 3);
        CameraProxy.capture("photo.jpg");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(STATE + "(4)", "CameraProxy.nativeNotifyOnCameraProxyCaptureComplete(, false, )"), NativeLog.calls());
    }
}
