package kr.co.sysavan.soundpoolcompat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 24 over SoundPool: the engine's sound player (the host's part) drives the wrapper. */
@RunWith(RobolectricTestRunner.class)
public class SoundPoolWrapperTest {
    @Test
    public void soundLoadsPlaysPausesAndUnloads() {
        SoundPoolWrapper wrapper = new SoundPoolWrapper(4, false, false);
        List<String> loaded = new ArrayList<>();
        wrapper.loadListener = (soundId, status) -> loaded.add(soundId + ":" + status);
        wrapper.soundPool.setOnLoadCompleteListener(new LoadCompleteListener(wrapper));
        String path = "/sdcard/game/sounds/jump.ogg";
        int soundId = wrapper.soundPool.load(path, 1);
        shadowOf(wrapper.soundPool).notifyPathLoaded(path, true);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(soundId + ":0"), loaded);

        int streamId = wrapper.soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        wrapper.streams.put(streamId, new SoundSlot(soundId, streamId, null));
        assertTrue(shadowOf(wrapper.soundPool).wasPathPlayed(path));
        wrapper.soundPool.pause(streamId);
        wrapper.stop(streamId);
        wrapper.resetStream(streamId);
        wrapper.unload(soundId);
        assertEquals(null, wrapper.streams.get(streamId));
    }
}
