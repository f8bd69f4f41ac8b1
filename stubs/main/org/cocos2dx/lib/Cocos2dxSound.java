/*
 * Stand-in for the cocos2d-x engine's sound-effect player (part of the engine's Java side, which is
 * not in this repository): the game's effects, known by their file paths, go through SoundPoolCompat's
 * SoundPoolWrapper on the library's own engine, with events on this thread's looper. Load results and
 * stream ends are logged under the tag "Cocos2dxSound".
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.HashMap;

import kr.co.sysavan.soundpoolcompat.SoundPoolWrapper;

final class Cocos2dxSound {
    private static final String TAG = "Cocos2dxSound";
    private static final int MAX_STREAMS = 5;

    private final SoundPoolWrapper wrapper = new SoundPoolWrapper(MAX_STREAMS, true, true);
    private final HashMap<String, Integer> soundIds = new HashMap<>();
    private final l_2 streamEnded = (soundId, streamId) -> Log.d(TAG, "effect " + soundId + " stream " + streamId + " ended");

    Cocos2dxSound() {
        wrapper.loadListener = (soundId, status) -> {
            if (status == 0) {
                Log.d(TAG, "effect " + soundId + " loaded");
            } else {
                Log.e(TAG, "effect " + soundId + " not loaded, status " + status);
            }
        };
        // The wrapper's engine tells its own listener; it is handed on to the wrapper's.
        wrapper.audioEngine.loadListener = wrapper.loadListener::a;
    }

    int preloadEffect(String path) {
        Integer soundId = soundIds.get(path);
        if (soundId == null) {
            soundId = wrapper.audioEngine.load(path);
            soundIds.put(path, soundId);
        }
        return soundId;
    }

    /** pitch is the rate, pan (-1 left .. 1 right) lowers the other side's gain; the stream id, or 0. */
    int playEffect(String path, boolean loop, float pitch, float pan, float gain) {
        float left = pan > 0 ? gain * (1 - pan) : gain;
        float right = pan < 0 ? gain * (1 + pan) : gain;
        return wrapper.audioEngine.play(preloadEffect(path), left, right, loop ? -1 : 0, pitch, streamEnded);
    }

    void stopEffect(int streamId) {
        wrapper.stop(streamId);
    }

    void unloadEffect(String path) {
        Integer soundId = soundIds.remove(path);
        if (soundId != null) {
            wrapper.unload(soundId);
        }
    }
}
