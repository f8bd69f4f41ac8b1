/*
 * Drives the engine helper's effect calls through the audio wrapper under Robolectric shadows of
 * the audio classes. The test preloads one present and one missing sound, plays, stops the stream
 * twice and unloads. It then checks the native calls recorded by NativeLog and the messages logged
 * under the Cocos2dxSound tag.
 */
package kr.co.sysavan.soundpoolcompat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import standin.NativeLog;
import standin.ShadowAudioEngine;
import standin.ShadowAudioSource;

/** The game's effect calls on the engine's helper go through SoundPoolWrapper on SoundPoolCompat's engine. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowAudioSource.class, ShadowAudioEngine.class})
public class SoundPoolWrapperTest {
    // The same path goes to preload, play and unload, so all three refer to effect 1 in the native
    // calls.
    private static final String CHIME = "stubs/data/sounds/chime.wav";

    @Test
    public void effectsLoadPlayStopAndUnload() {
        Cocos2dxHelper.preloadEffect(CHIME);
        int stream = Cocos2dxHelper.playEffect(CHIME, true, 1f, 0.5f, 0.8f);
        Cocos2dxHelper.preloadEffect("stubs/data/sounds/missing.wav");
        // The load results are checked only after the main looper has run what is due.
        ShadowLooper.idleMainLooper();
        assertNotEquals(0, stream);
        // The expected native play carries effect id 1 and -1 in the loop position, for the
        // looping play above.
        assertTrue(NativeLog.calls().contains("AudioEngine.nativePlay(1, 0.4, 0.8, -1, 1.0)"));
        assertEquals(List.of("effect 1 loaded", "effect 2 not loaded, status 1"), sound());

        // The engine's stop ends a tracked stream once, through AudioPoolHandler.
        Cocos2dxHelper.stopEffect(stream);
        // Stopping the same stream again must add no log line, so three lines remain below.
        Cocos2dxHelper.stopEffect(stream);
        ShadowLooper.idleMainLooper();
        assertEquals("effect 1 stream " + stream + " ended", sound().get(2));
        assertEquals(3, sound().size());

        Cocos2dxHelper.unloadEffect(CHIME);
        assertTrue(NativeLog.calls().contains("AudioEngine.nativeUnload(1)"));
    }

    // Collects, in log order, the messages under the Cocos2dxSound tag, so the test can index
    // them: the two load results first, then the stream end.
    private static List<String> sound() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxSound")) messages.add(item.msg);
        return messages;
    }
}
