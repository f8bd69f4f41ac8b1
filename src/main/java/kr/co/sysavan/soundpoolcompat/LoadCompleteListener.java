package kr.co.sysavan.soundpoolcompat;

import android.media.SoundPool;

import org.cocos2dx.lib.l_2;

/**
 * SoundPool load complete listener
 */
public final class LoadCompleteListener implements SoundPool.OnLoadCompleteListener
{
	public LoadCompleteListener(SoundPoolWrapper poolWrapper)
	{
		this.poolWrapper = poolWrapper;
	}

	/**	
	 * Notify the load listener for the sample.
	 */	
	@Override
	public final void onLoadComplete(SoundPool soundPool, int sampleId, int status)
	{
		// call callback if set
		synchronized(poolWrapper.lock)
		{
			// The listener is read and called under the wrapper lock, so a concurrent replacement
			// cannot race. The callback runs while the lock is held.
			l_2 listener = poolWrapper.loadListener;
			if (listener != null)
				listener.a(sampleId, status);
		}
	}

	public final SoundPoolWrapper poolWrapper;
}
