package kotlinx.coroutines;

/** The obfuscated name of Dispatchers; a = Dispatchers.Default, b = Dispatchers.IO. */
public final class k0_2 {
    private k0_2() {}

    /** Dispatchers.getDefault() */
    public static final CoroutineDispatcher a = Dispatchers.getDefault();

    /** Dispatchers.getIO() */
    public static final CoroutineDispatcher b = Dispatchers.getIO();
}
