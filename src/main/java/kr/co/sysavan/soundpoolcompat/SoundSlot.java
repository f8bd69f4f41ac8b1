/*
 * Holds a sound id, a stream id and a callback, all set once in the constructor and final
 * afterwards.
 */
package kr.co.sysavan.soundpoolcompat;

import org.cocos2dx.lib.l_2;

/**
 * Stream context for SoundPool
 */
public final class SoundSlot
{
	public SoundSlot(int sound, int stream, l_2 callback)
	{
		soundId = sound;
		streamId = stream;
		this.callback = callback;
	}

	public final int soundId;
	public final int streamId;
	public final l_2 callback;
}
