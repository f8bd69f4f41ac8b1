/*
 * Bridges the camera's picture callback into a coroutine by resuming the stored continuation with
 * the picture bytes.
 */
package app.nativebridge;

import android.hardware.Camera;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

public final class PictureCallbackAdapter implements Camera.PictureCallback {
    public final Continuation continuation;

    public PictureCallbackAdapter(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override // android.hardware.Camera.PictureCallback
    public final void onPictureTaken(byte[] bArr, Camera camera) {
        // A Kotlin continuation may be resumed only once, so each adapter should serve a single
        // capture.
        this.continuation.resumeWith(bArr);
    }
}
