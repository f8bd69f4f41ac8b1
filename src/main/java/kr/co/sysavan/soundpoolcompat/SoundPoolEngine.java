package kr.co.sysavan.soundpoolcompat;

import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import audio.SampleLoadListener;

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

	public final void unload(int sampleId)
	{
		if (!released)
			AudioEngine.nativeUnload(sampleId);
	}
}
