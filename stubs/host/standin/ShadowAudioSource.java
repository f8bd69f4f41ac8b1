/*
 * Stands in for the native side of SoundPoolCompat's AudioSource (libSoundPoolCompat, not here):
 * hands out handles and records each call in NativeLog.
 */
package standin;

import java.io.FileDescriptor;
import java.util.concurrent.atomic.AtomicInteger;

import kr.co.sysavan.soundpoolcompat.AudioSource;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AudioSource.class)
public class ShadowAudioSource {
    private static final AtomicInteger handles = new AtomicInteger();

    @Implementation
    protected static int nativeCreateAudioSource() {
        int handle = handles.incrementAndGet();
        NativeLog.record("AudioSource.nativeCreateAudioSource", handle);
        return handle;
    }

    @Implementation
    protected static void nativeReleaseAudioSource(int handle) {
        NativeLog.record("AudioSource.nativeReleaseAudioSource", handle);
    }

    @Implementation
    protected static boolean nativeSetAudioSourceFileDescriptor(int handle, FileDescriptor fd, long offset, long length) {
        NativeLog.record("AudioSource.nativeSetAudioSourceFileDescriptor", handle, offset, length);
        return fd != null && fd.valid();
    }
}
