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

	// Load the sample from the source's data: 0 when loaded, else an error status
	public static native int nativeLoad(int sampleId, int sourceHandle);

	// Play the sample: the new stream's id, or 0
	public static native int nativePlay(int sampleId, float leftVolume, float rightVolume, int loop, float rate);

	// Stop the stream
	public static native void nativeStop(int streamId);

	// Free the sample
	public static native void nativeUnload(int sampleId);

	static
	{
		System.loadLibrary("SoundPoolCompat");
	}
}
