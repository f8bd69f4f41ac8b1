/*
 * Context element interface whose DEFAULT constant is set to zero once, when the interface is
 * initialized.
 */
package coroutine.context;

import kotlin.coroutines.CoroutineContext.Element;

public interface ContextElement extends Element
{
    int DEFAULT = createDefault();

    static int createDefault()
    {
        return 0;
    }
}
