/*
 * Abstract context element that acts as a one-entry context of its own. It keeps the key it was
 * built with, and fold applies the operation once, to itself. Removal, lookup and combining are
 * handed to the Intrinsics and ContextDefaults helpers, with this element passed as the first
 * argument.
 */
package coroutine.context;

import contexts.ContextDefaults;

import kotlin.jvm.functions.Function2;

import runtime.Intrinsics;

public abstract class CoroutineElement implements ContinuationInterceptor
{
    public final Key key;

    public CoroutineElement( Key key ) { this.key = key; }

    @Override
    public CoroutineContext minusKey( Key key )
    {
        return Intrinsics.minusKey(this, key);
    }

    @Override
    public final Object fold( Object initial, Function2 operation )
    {
        // With a single element, folding is one call of operation with the starting value and this
        // element, and the result is returned as is.
        return operation.invoke( initial, this );
    }

    @Override
    public final Key getKey()
    {
        return key;
    }

    @Override
    public final CoroutineContext plus( CoroutineContext context )
    {
        Intrinsics.checkNotNullParameter( context, "context" );
        return ContextDefaults.plus( this, context );
    }

    @Override
    public ContinuationInterceptor get( Key key )
    {
        return Intrinsics.getElement( this, key );
    }
}
