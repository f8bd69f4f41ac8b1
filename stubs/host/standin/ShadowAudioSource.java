/*
 * Stands in for the native side of SoundPoolCompat's AudioSource (libSoundPoolCompat, not here):
 * hands out handles, keeps each source's data (read from its file descriptor) for ShadowAudioEngine
 * until it is released, and records each call in NativeLog.
 */
package standin;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import kr.co.sysavan.soundpoolcompat.AudioSource;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AudioSource.class)
public class ShadowAudioSource {
    private static final AtomicInteger handles = new AtomicInteger();
    private static final Map<Integer, byte[]> data = new ConcurrentHashMap<>();

    /** The data set on the source, or null. */
    static byte[] data(int handle) {
        return data.get(handle);
    }

    @Implementation
    protected static int nativeCreateAudioSource() {
        int handle = handles.incrementAndGet();
        NativeLog.record("AudioSource.nativeCreateAudioSource", handle);
        return handle;
    }

    @Implementation
    protected static void nativeReleaseAudioSource(int handle) {
        NativeLog.record("AudioSource.nativeReleaseAudioSource", handle);
        data.remove(handle);
    }

    @Implementation
    protected static boolean nativeSetAudioSourceFileDescriptor(int handle, FileDescriptor fd, long offset, long length) {
        NativeLog.record("AudioSource.nativeSetAudioSourceFileDescriptor", handle, offset, length);
        if (fd == null || !fd.valid()) return false;
        // Read at the offset without moving the descriptor's position; the caller keeps it open.
        ByteBuffer bytes = ByteBuffer.allocate((int) length);
        try {
            FileChannel channel = new FileInputStream(fd).getChannel();
            while (bytes.hasRemaining() && channel.read(bytes, offset + bytes.position()) > 0) {
            }
        } catch (IOException e) {
            return false;
        }
        data.put(handle, bytes.array());
        return true;
    }
}
