/*
 * Handles messages posted for a SoundPoolEngine on the given looper's thread. What 2 reports the
 * end of the stream in arg1 and passes it to handleStreamEnd. What 1 reports a loaded sample,
 * giving its id in arg1 and a status in arg2 to the load listener. Any other code is logged as an
 * error.
 */
package kr.co.sysavan.soundpoolcompat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import audio.SampleLoadListener;

public final class AudioPoolHandler extends Handler
{
	public final SoundPoolEngine pool;

	public AudioPoolHandler(SoundPoolEngine pool, Looper looper)
	{
		super(looper);
		this.pool = pool;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch(msg.what)
		{
			// on play end
			case 2:
				if(SoundPoolEngine.DEBUG)
					Log.d("AudioPool", "Stream " + msg.arg1 + " play end");
				
				SoundPoolEngine.handleStreamEnd(pool, msg.arg1);
				break;

			// on load complete
			case 1:
				if(SoundPoolEngine.DEBUG)
					Log.d("AudioPool", "Sample " + msg.arg1 + " loaded");
				
				// The listener is read under pool.lock so it cannot be replaced or cleared between
				// the null check and the call.
				synchronized (pool.lock)
				{
					SampleLoadListener listener = pool.loadListener;
					if (listener != null)
						listener.onSampleLoaded(msg.arg1, msg.arg2);
				}
				break;

			default:
				Log.e("AudioPool", "Unknown message type " + msg.what);
		}
	}
}
