package kr.co.sysavan.soundpoolcompat;

import java.io.FileDescriptor;

/**
  Wrapper for audio source.

 Should be released explicitly when no more used.
  */
public class AudioSource
{
	/**
	 * Native handle. It is valid until release() and is passed to every native call.
	 */
	public final int handle;

	public boolean released = false;

	public AudioSource()
	{
		handle = nativeCreateAudioSource();
	}

	/**
	 * Release native audio source.
	 */
	public final synchronized void release()
	{
		// The flag makes release idempotent. Synchronization keeps the finalizer and an explicit
		// call from both freeing the handle.
		if (!released)
		{
			released = true;
			nativeReleaseAudioSource(handle);
		}
	}

	@Override
	public final void finalize()
	{
		// Fallback only; it does nothing if release() already ran.
		release();
	}

	// Initialize native audio source
	public static native int nativeCreateAudioSource();

	// Release native audio source
	public static native void nativeReleaseAudioSource(int handle);

	public static native boolean nativeSetAudioSourceFileDescriptor(int handle, FileDescriptor fd, long offset, long length);

	// load native library
	static
	{
		// Runs at class initialization, before any native method can be called.
		System.loadLibrary("SoundPoolCompat");
	}
}
