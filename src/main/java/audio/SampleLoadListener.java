package audio;

/**
 * Told by the sound engine (SoundPoolEngine) that a sample finished loading: its id and the load
 * status (0 = loaded).
 */
public interface SampleLoadListener
{
	void onSampleLoaded(int sampleId, int status);
}
