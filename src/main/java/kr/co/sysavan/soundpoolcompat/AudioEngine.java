package kr.co.sysavan.soundpoolcompat;

/**
 * The native side of the library's own audio engine (libSoundPoolCompat), which SoundPoolEngine
 * drives when SoundPoolWrapper is made with useEngine.
 */
public final class AudioEngine
{
	private AudioEngine()
	{
	}

	// Stop the stream
	public static native void nativeStop(int streamId);

	// Free the sample
	public static native void nativeUnload(int sampleId);

	static
	{
		System.loadLibrary("SoundPoolCompat");
	}
}
