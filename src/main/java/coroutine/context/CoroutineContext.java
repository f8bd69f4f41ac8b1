/*
 * Context contract: remove by key, fold over elements, combine with another context, and look up
 * an element by key.
 */
package coroutine.context;

import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext.Key;
import kotlin.jvm.functions.Function2;

public interface CoroutineContext
{
    CoroutineContext minusKey( Key key );

    Object fold( Object initial, Function2 operation );

    CoroutineContext plus( CoroutineContext context );

    Element get( Key key );
}
