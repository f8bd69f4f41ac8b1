/*
 * Connects the camera and photo-album features of the game with Android. Layout comes in through
 * setPlaceHolder and initCamera, which turn fractional rates into a pixel rectangle inside the
 * placeholder view. startCamera, endCamera, capture and switchFace each pass a task object with
 * mainScope to e_2.n, and the pause and resume relays act only once cameraHelper is set.
 * registerToPhotoAlbum copies a finished file into shared storage: by direct copy into DCIM before
 * API 29, and through MediaStore from API 29. Outcomes and state changes go back through
 * SharedGLQueue.
 */
package kr.co.sysavan.cocos2dx.common;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;
import com.google.android.gms.internal.ads.ku0;
import com.google.android.gms.internal.ads.xi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.nio.channels.FileChannel;
import java.util.Locale;

import kotlinx.coroutines.CoroutineScope;

import kr.co.sysavan.sscore.AppContext;
import kr.co.sysavan.sscore.LazyLoggers;
import kr.co.sysavan.sscore.Logger2;
import kr.co.sysavan.ssgamelib.SharedGLQueue;

import app.nativebridge.CameraBravaRelNotifyTask;
import app.nativebridge.CreateCameraHelperTask;
import app.nativebridge.ReleaseCameraTask;
import app.nativebridge.ScanFileTask;
import app.nativebridge.SwitchCameraTask;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import runtime.Checks;

import kotlin.jvm.internal.Ref.BooleanRef;

import statistics.CameraLogTag;
import app.nativebridge.CameraProxyNotifyTask;

import tasks.CameraPathTask;

import kotlin.io.FilesKt;

import kotlin.Result.Failure;
import kotlin.Unit;

import kotlin.io.CloseableKt;

public final class CameraProxy {
    /**
     * These numeric values, not the names, are what travel through calls such as
     * notifyCameraProxyState.
     */
    public static final int CAMERAPROXY_REGISTERPHOTOALBUM_RESULT_ERROR_UNKNOWN = 2;
    public static final int CAMERAPROXY_REGISTERPHOTOALBUM_RESULT_SUCCESS = 0;
    public static final int CAMERAPROXY_STATE_ERROR_ANDROID_PERMISSION_DENIED = 8;
    public static final int CAMERAPROXY_STATE_ERROR_UNKNOWN = 7;
    public static final int CAMERAPROXY_STATE_NONE = 1;
    public static final int CAMERAPROXY_STATE_READY = 3;
    public static final int CAMERAPROXY_STATE_SHUTTERED = 5;
    public static final int CAMERAPROXY_STATE_WAITING_CAPTURE = 4;
    public static final int CAMERAPROXY_STATE_WAITING_START = 2;
    private static final Logger2 logger = xi.q(CameraLogTag.INSTANCE);
    /**
     * Held weakly so this static field does not keep the view alive. It starts empty, and once the
     * view is collected, get() returns null and initCamera does nothing.
     */
    public static WeakReference<ViewGroup> placeHolder = new WeakReference<>(null);
    private static final CoroutineScope mainScope = d_2.c();
    private static boolean faceCameraStart;
    /**
     * Null until other code assigns it; relayOnPause and relayOnResume do nothing while it is
     * null.
     */
    public static CameraHelper cameraHelper;
    /**
     * Pixel rectangle computed by initCamera; stays null until initCamera runs with a live
     * placeholder.
     */
    private static RectF cameraRect;
    public static final CameraProxy INSTANCE = new CameraProxy();

    private CameraProxy() {
    }

    public final RectF getCameraRect() {
        return cameraRect;
    }

    public final void setCameraRect(RectF rectF) {
        cameraRect = rectF;
    }

    public final boolean getFaceCameraStart() {
        return faceCameraStart;
    }

    public final void setFaceCameraStart(boolean z) {
        faceCameraStart = z;
    }

    public static final void setPlaceHolder(ViewGroup vg) {
        Checks.checkNotNullParameter(vg, "vg");
        placeHolder = new WeakReference<>(vg);
    }

    public static final void startCamera() {
        // None of the camera calls below does the work itself: each passes mainScope and a new
        // task object, built with a null argument, to e_2.n.
        e_2.n(mainScope, null, new CreateCameraHelperTask(null), 3);
    }

    public static final void endCamera() {
        e_2.n(mainScope, null, new ReleaseCameraTask(null), 3);
    }

    public static final void capture(String jpgFileName) {
        Checks.checkNotNullParameter(jpgFileName, "jpgFileName");
        e_2.n(mainScope, null, new CameraCaptureJob(null), 3);
    }

    public static final void switchFace() {
        e_2.n(mainScope, null, new SwitchCameraTask(null), 3);
    }

    /**
     * Rates are fractions of the placeholder's size, so setPlaceHolder must run first and after
     * layout. A view that has not been measured reports a width and height of 0 and yields an
     * empty rectangle.
     */
    public static final void initCamera(float rateX, float rateY, float rateW, float rateH, boolean isFroontCamera) {
        ViewGroup viewGroup = placeHolder.get();
        if (viewGroup == null) {
            return;
        }
        // Example: a 1000x2000 placeholder with rates 0.1, 0.2, 0.5, 0.25 gives left 100, top 400,
        // right (0.1+0.5)*1000 = 600 and bottom (0.2+0.25)*2000 = 900.
        cameraRect = new RectF(viewGroup.getWidth() * rateX, viewGroup.getHeight() * rateY, (rateX + rateW) * viewGroup.getWidth(), (rateY + rateH) * viewGroup.getHeight());
        faceCameraStart = isFroontCamera;
    }

    public static final void relayOnPause() {
        CameraHelper cameraHelper2 = cameraHelper;
        if (cameraHelper2 != null) {
            cameraHelper2.relayOnPause();
        }
    }

    public static final void relayOnResume() {
        CameraHelper cameraHelper2 = cameraHelper;
        if (cameraHelper2 != null) {
            // The GL surface format is set to translucent before the helper resumes, and only when
            // a helper exists.
            Cocos2dxGLSurfaceView.setFormatTranslucent();
            cameraHelper2.relayOnResume();
        }
    }

    public static final void notifyCameraProxyState(int state) {
        // State goes back through the GL queue using CameraBravaRelNotifyTask with a second
        // argument of 0; BravaRelProxy builds the same task type with 1 and 2.
        SharedGLQueue.INSTANCE.enqueue(new CameraBravaRelNotifyTask(state, 0));
    }

    /**
     * Declared native, so these are bound through JNI to the game's native library.
     */
    public static final native void nativeNotifyOnCameraProxyCaptureComplete(String str, boolean z, String str2);

    public static final native void nativeNotifyOnCameraProxyRegisterPhotoAlbumComplete(String str, int i);

    public static final native void nativeNotifyOnCameraProxyState(int i);

    /**
     * Publishes the file at path to the device gallery and reports back on the GL queue; the
     * source file itself is left in place. folderName names the DCIM subfolder before API 29; from
     * API 29 the entry goes under Pictures.
     */
    public static final void registerToPhotoAlbum(String path, String folderName) {
        Checks.checkNotNullParameter(path, "path");
        Checks.checkNotNullParameter(folderName, "folderName");
        File file = new File(path);
        // Display name for MediaStore: the current millis, an underscore, then the file name, for
        // example 12345_shot.png, so repeated saves of one file get distinct names.
        String str = System.currentTimeMillis() + "_" + file.getName();
        // Before API 29 the app writes straight into public external storage, so the file is
        // copied into DCIM/folderName instead of going through MediaStore.
        if (Build.VERSION.SDK_INT < 29) {
            File file2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folderName);
            // The mkdirs result is not checked; the parent-exists test below decides whether
            // copying goes ahead, and it logs when the folder is missing.
            file2.mkdirs();
            File source = new File(path);
            File target = new File(file2, System.currentTimeMillis() + "_" + source.getName());
            boolean copyFile = false;
            // A missing source, or a target with no parent, skips the copy without logging, so
            // copyFile stays false and the failure branch below runs.
            if (source.exists()) {
                File parentFile = target.getParentFile();
                if (parentFile != null) {
                    if (parentFile.exists()) {
                        FileChannel inputChannel = null;
                        FileChannel outputChannel = null;
                        try {
                            inputChannel = new FileInputStream(source).getChannel();
                            outputChannel = new FileOutputStream(target).getChannel();
                            // Copies from offset 0 for the source's size in one transferTo call;
                            // copyFile becomes true only if nothing threw.
                            inputChannel.transferTo(0L, inputChannel.size(), outputChannel);
                            copyFile = true;
                        } catch (Exception e) {
                            ((Logger2) LazyLoggers.logger.getValue()).error("", e);
                        } finally {
                            // Each channel is closed in its own try, so a failure closing one
                            // still lets the other close; close errors are swallowed.
                            if (inputChannel != null) {
                                try {
                                    inputChannel.close();
                                } catch (Exception ignored) {
                                }
                            }
                            if (outputChannel != null) {
                                try {
                                    outputChannel.close();
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    } else {
                        ((Logger2) LazyLoggers.logger.getValue()).error("coptFile : not exist parent directory : " + parentFile.getPath(), null);
                    }
                }
            }
            // Success queues a ScanFileTask for the new copy. Any failure instead enqueues
            // CameraPathTask with 4 and the original path.
            if (copyFile) {
                e_2.n(mainScope, null, new ScanFileTask(target, null), 3);
            } else {
                SharedGLQueue.INSTANCE.enqueue(new CameraPathTask(4, path));
            }
            return;
        }
        // From API 29 the file goes through MediaStore. The extension is made dot-prefixed and
        // lower case with Locale.ROOT, so shot.PNG gives .png on any device locale.
        String lowerCase = ("." + FilesKt.getExtension(file)).toLowerCase(Locale.ROOT);
        Checks.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        String str2 = "image/jpeg";
        // Only .png changes the MIME type; every other extension, whether .jpg, .jpeg or unknown,
        // keeps the image/jpeg default.
        switch (lowerCase.hashCode()) {
            case 45750678:
                lowerCase.equals(".jpeg");
                break;
            case 1475827:
                if (lowerCase.equals(".jpg")) {
                    str2 = "image/jpeg";
                    break;
                }
                break;
            case 1481531:
                if (lowerCase.equals(".png")) {
                    str2 = "image/png";
                    break;
                }
                break;
        }
        ContentResolver contentResolver = AppContext.getSharedApplication().getContentResolver();
        Checks.checkNotNullExpressionValue(contentResolver, "getContentResolver(...)");
        ContentValues contentValues = new ContentValues();
        contentValues.put("_display_name", str);
        contentValues.put("mime_type", str2);
        // The entry goes into the shared Pictures collection with is_pending set to 1, which hides
        // it from other apps until the copy finishes and the flag is cleared.
        contentValues.put("relative_path", Environment.DIRECTORY_PICTURES);
        contentValues.put("is_pending", 1);
        Object insertResult;
        try {
            insertResult = contentResolver.insert(MediaStore.Images.Media.getContentUri("external_primary"), contentValues);
        } catch (Throwable e) {
            insertResult = d_2.k(e);
        }
        Uri uri = (Uri) (insertResult instanceof Failure ? null : insertResult);
        // Set only after both the copy and the is_pending update have succeeded; it starts false,
        // so a null uri reports false.
        BooleanRef saved = new BooleanRef();
        if (uri != null) {
            Object copyResult;
            try {
                FileInputStream input = new FileInputStream(file);
                try {
                    // Output and input are each closed through CloseableKt.closeFinally whether
                    // the copy succeeds or throws, with the pending throwable passed along.
                    OutputStream output = contentResolver.openOutputStream(uri);
                    if (output != null) {
                        try {
                            Checks.copyTo(input, output);
                        } catch (Throwable e) {
                            CloseableKt.closeFinally(output, e);
                            throw e;
                        }
                        CloseableKt.closeFinally(output, null);
                    }
                } catch (Throwable e) {
                    CloseableKt.closeFinally(input, e);
                    throw e;
                }
                CloseableKt.closeFinally(input, null);
                // The values are cleared first so that the update changes only is_pending, which
                // makes the finished entry visible.
                contentValues.clear();
                contentValues.put("is_pending", 0);
                contentResolver.update(uri, contentValues, null, null);
                saved.element = true;
                copyResult = Unit.INSTANCE;
            } catch (Throwable e) {
                copyResult = d_2.k(e);
            }
            // If copying or updating failed, the half-written entry is deleted so no pending item
            // is left behind; a failing delete is only logged.
            Throwable copyFailure = ku0.a(copyResult);
            if (copyFailure != null) {
                logger.error("", copyFailure);
                Object deleteResult;
                try {
                    deleteResult = contentResolver.delete(uri, null, null);
                } catch (Throwable e) {
                    deleteResult = d_2.k(e);
                }
                Throwable deleteFailure = ku0.a(deleteResult);
                if (deleteFailure != null) {
                    logger.error("", deleteFailure);
                }
            }
        }
        // Sent on every API 29 path, success or not, carrying the original path and the saved
        // flag.
        SharedGLQueue.INSTANCE.enqueue(new CameraProxyNotifyTask(path, saved.element));
    }
}
