package kr.co.sysavan.soundpoolcompat;

import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;
import android.util.SparseArray;

import org.cocos2dx.lib.l_2;

/**
 * Wrapper for SoundPool.
 */
public final class SoundPoolWrapper
{
	static
	{
		Log.isLoggable("SoundPoolCompat", Log.DEBUG);
	}
	
	/**
	 * Exactly one backend exists: the engine when useEngine is set, otherwise SoundPool. The other
	 * stays null, so every method branches on useEngine. maxStreams only matters for SoundPool.
	 */
	public SoundPoolWrapper(int maxStreams, boolean useEngine, boolean useHandler)
	{
		this.useEngine = useEngine;
		
		if (useEngine)
		{
			// using own audio engine
			audioEngine = new SoundPoolEngine(useHandler);
		}
		else
		{
			// using standard sound pool
			soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
			// Exists only in SoundPool mode; 256 is just the initial capacity.
			streams = new SparseArray<>(256);
		}
	}

	public final boolean useEngine;

	public SoundPool soundPool = null;						// SoundPool instance
	public SoundPoolEngine audioEngine = null;				// own engine instance
	public l_2 loadListener = null;			// load complete listener
	public SparseArray streams;							// ids tracked by this wrapper
	public final Object lock = new Object();						// general lock

	/** Clear the mapping for the given id. */
	public final void resetStream(int streamId)
	{
		synchronized (streams)
		{
			// Stores null rather than removing the key, so the id stays present in the map.
			streams.append(streamId, null);
		}
	}

	/**
	 * Stop playing stream with specified stream id.
	 */
	public final void stop(int streamId)
	{
		if (useEngine)
		{
			SoundPoolEngine engine = audioEngine;
			// Once the engine is released, stop does nothing.
			if (!engine.released)
			{
				AudioEngine.nativeStop(streamId);
				// report the end of a stream that is still tracked
				synchronized (engine.streams)
				{
					// The end message is posted only while the stream is still tracked, so an
					// untracked stream gets no extra end event.
					if (engine.streams.indexOfKey(streamId) >= 0)
						engine.postMessage(2, streamId, 1);
				}
			}
		}
		else
			soundPool.stop(streamId);
	}

	/**
	 * Unload sample with specified sample id.
	 */
	public final void unload(int sampleId)
	{
		if (useEngine)
			audioEngine.unload(sampleId);
		else
		{
			soundPool.unload(sampleId);
			synchronized (streams)
			{
				streams.remove(sampleId);
			}
		}
	}
}
