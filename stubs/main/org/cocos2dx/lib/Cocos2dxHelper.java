/*
 * Stand-in for the cocos2d-x engine's helper (org.cocos2dx.lib.Cocos2dxHelper), part of the engine's
 * Java side, which is not in this repository. It keeps only the sound-effect calls the game makes,
 * handed to the engine's sound player (Cocos2dxSound), made at the first call.
 */
package org.cocos2dx.lib;

public final class Cocos2dxHelper {
    private static Cocos2dxSound sound;

    private Cocos2dxHelper() {
    }

    private static Cocos2dxSound sound() {
        if (sound == null) {
            sound = new Cocos2dxSound();
        }
        return sound;
    }

    public static void preloadEffect(String path) {
        sound().preloadEffect(path);
    }

    public static int playEffect(String path, boolean loop, float pitch, float pan, float gain) {
        return sound().playEffect(path, loop, pitch, pan, gain);
    }

    public static void stopEffect(int streamId) {
        sound().stopEffect(streamId);
    }

    public static void unloadEffect(String path) {
        sound().unloadEffect(path);
    }
}
