package kotlinx.coroutines;

/** The obfuscated name of Dispatchers; b = Dispatchers.IO. */
public final class k0_2 {
    private k0_2() {}

    /** Dispatchers.getIO() */
    public static final CoroutineDispatcher b = Dispatchers.getIO();
}
