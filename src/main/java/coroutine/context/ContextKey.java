/*
 * Context key that holds a factory and the outermost base key of its chain.
 */
package coroutine.context;

import app.statistics.MultiStepLambda;

import kotlin.coroutines.CoroutineContext.Key;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public abstract class ContextKey implements Key
{
    public final Key topKey;
    public final Function1 factory;

    public ContextKey( Key baseKey, MultiStepLambda factory )
    {
        Intrinsics.checkNotNullParameter( baseKey, "baseKey" );
        this.factory = factory;
        // Chains are flattened: a key built on another ContextKey takes that key's topKey, so
        // every key in a chain shares the first base key.
        this.topKey = baseKey instanceof ContextKey ? ((ContextKey) baseKey).topKey : baseKey;
    }
}
