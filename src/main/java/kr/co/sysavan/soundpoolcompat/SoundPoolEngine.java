package kr.co.sysavan.soundpoolcompat;

import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import audio.SampleLoadListener;

import org.cocos2dx.lib.l_2;

/**
 * The library's own engine, used by SoundPoolWrapper instead of SoundPool. Samples and streams live
 * in the native engine (AudioEngine); playing streams are tracked here by stream id. Engine events
 * (1 = sample loaded, 2 = stream ended) go through postMessage: with useHandler they are delivered
 * on the creating thread's looper (the main looper if it has none), else at once on the caller's.
 */
public final class SoundPoolEngine
{
	public static final boolean DEBUG = Log.isLoggable("SoundPoolCompat", Log.DEBUG);

	public SoundPoolEngine(boolean useHandler)
	{
		this.useHandler = useHandler;
		Looper looper = Looper.myLooper();
		handler = new AudioPoolHandler(this, looper != null ? looper : Looper.getMainLooper());
	}

	public final boolean useHandler;
	public final AudioPoolHandler handler;
	public final Object lock = new Object();
	public SampleLoadListener loadListener = null;
	public final SparseArray<SoundSlot> streams = new SparseArray<>();
	public volatile boolean released = false;
	private final AtomicInteger sampleIds = new AtomicInteger();

	public final void postMessage(int what, int arg1, int arg2)
	{
		Message msg = handler.obtainMessage(what, arg1, arg2);
		if (useHandler)
			handler.sendMessage(msg);
		else
		{
			handler.handleMessage(msg);
			msg.recycle();
		}
	}

	/** A stream ended: it is no longer tracked, and its callback hears (sound id, stream id). */
	public static void handleStreamEnd(SoundPoolEngine pool, int streamId)
	{
		SoundSlot slot;
		synchronized (pool.streams)
		{
			slot = pool.streams.get(streamId);
			pool.streams.remove(streamId);
		}
		if (slot != null && slot.callback != null)
			slot.callback.a(slot.soundId, slot.streamId);
	}

	/**
	 * Load a sample from a file through an AudioSource. Its id is returned at once; event 1 then
	 * brings the load status: 0 = loaded, 1 = the file can't be read, else the engine's error.
	 */
	public final int load(String path)
	{
		int sampleId = sampleIds.incrementAndGet();
		int status = 1;
		AudioSource source = new AudioSource();
		try (FileInputStream in = new FileInputStream(path))
		{
			if (AudioSource.nativeSetAudioSourceFileDescriptor(source.handle, in.getFD(), 0, in.getChannel().size()))
				status = AudioEngine.nativeLoad(sampleId, source.handle);
		}
		catch (IOException e)
		{
			Log.e("SoundPoolCompat", "Cannot read " + path + ": " + e);
		}
		finally
		{
			source.release();
		}
		postMessage(1, sampleId, status);
		return sampleId;
	}

	/**
	 * Play a loaded sample (loop -1 = forever). Returns the stream id, or 0 if it can't play; the
	 * stream is tracked until it ends, and then its callback hears (sample id, stream id).
	 */
	public final int play(int sampleId, float leftVolume, float rightVolume, int loop, float rate, l_2 callback)
	{
		int streamId = AudioEngine.nativePlay(sampleId, leftVolume, rightVolume, loop, rate);
		if (streamId != 0)
			synchronized (streams)
			{
				streams.put(streamId, new SoundSlot(sampleId, streamId, callback));
			}
		return streamId;
	}

	public final void unload(int sampleId)
	{
		if (!released)
			AudioEngine.nativeUnload(sampleId);
	}
}
