/*
 * Stand-in for the cocos2d-x engine's sound load listener (org.cocos2dx.lib.l_2): told the sound id
 * and status once a sound has loaded.
 */
package org.cocos2dx.lib;

public interface l_2 {
    void a(int soundId, int status);
}
