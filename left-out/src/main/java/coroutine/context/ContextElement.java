package coroutine.context;

public interface ContextElement extends ContinuationInterceptor
{
    /**
     * Always zero, since createDefault returns a constant; it is set when the interface is
     * initialized.
     */
    int DEFAULT = createDefault();

    static int createDefault()
    {
        return 0;
    }
}
