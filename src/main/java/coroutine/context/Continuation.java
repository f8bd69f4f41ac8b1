/*
 * Callback contract: the context to run in, plus resumeWith, which receives the result object.
 */
package coroutine.context;

public interface Continuation<T>
{
    CoroutineContext getContext();

    void resumeWith( Object result );
}
