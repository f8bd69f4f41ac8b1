/*
 * Stands in for the native side of SoundPoolCompat's own audio engine (AudioEngine in
 * libSoundPoolCompat, not here; nothing is heard): a sample loads when its source's data is a PCM WAV
 * file, a loaded sample plays as a new stream until it is stopped, unload frees the sample. Records
 * each call in NativeLog.
 */
package standin;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import kr.co.sysavan.soundpoolcompat.AudioEngine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AudioEngine.class)
public class ShadowAudioEngine {
    private static final Set<Integer> samples = ConcurrentHashMap.newKeySet();
    private static final Set<Integer> streams = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger streamIds = new AtomicInteger();

    /** 0 = loaded, 2 = not a PCM WAV file. */
    @Implementation
    protected static int nativeLoad(int sampleId, int sourceHandle) {
        NativeLog.record("AudioEngine.nativeLoad", sampleId, sourceHandle);
        if (!isPcmWav(ShadowAudioSource.data(sourceHandle))) return 2;
        samples.add(sampleId);
        return 0;
    }

    @Implementation
    protected static int nativePlay(int sampleId, float leftVolume, float rightVolume, int loop, float rate) {
        NativeLog.record("AudioEngine.nativePlay", sampleId, leftVolume, rightVolume, loop, rate);
        if (!samples.contains(sampleId)) return 0;
        int streamId = streamIds.incrementAndGet();
        streams.add(streamId);
        return streamId;
    }

    @Implementation
    protected static void nativeStop(int streamId) {
        NativeLog.record("AudioEngine.nativeStop", streamId);
        streams.remove(streamId);
    }

    @Implementation
    protected static void nativeUnload(int sampleId) {
        NativeLog.record("AudioEngine.nativeUnload", sampleId);
        samples.remove(sampleId);
    }

    /** A RIFF/WAVE file with a PCM "fmt " chunk before a non-empty "data" chunk. */
    private static boolean isPcmWav(byte[] b) {
        if (b == null || b.length < 12 || !ascii(b, 0).equals("RIFF") || !ascii(b, 8).equals("WAVE")) return false;
        ByteBuffer le = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
        boolean pcm = false;
        for (int at = 12; at + 8 <= b.length; ) {
            int size = le.getInt(at + 4);
            if (size < 0) return false;
            if (ascii(b, at).equals("fmt ")) pcm = size >= 16 && at + 10 <= b.length && le.getShort(at + 8) == 1;
            if (ascii(b, at).equals("data")) return pcm && size > 0;
            at += 8 + size + (size & 1);
        }
        return false;
    }

    private static String ascii(byte[] b, int at) {
        return new String(b, at, 4, StandardCharsets.US_ASCII);
    }
}
