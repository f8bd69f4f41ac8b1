/*
 * Reports each finished media scan back to native code by queueing a photo album notification on
 * SharedGLQueue.
 */
package app.nativebridge;

import android.media.MediaScannerConnection;
import android.net.Uri;

import kr.co.sysavan.ssgamelib.SharedGLQueue;

public final class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String str, Uri uri) {
        // A null uri counts as a failed registration.
        boolean z = uri != null;
        SharedGLQueue.INSTANCE.enqueue(new CameraProxyNotifyTask(str, z));
    }
}
