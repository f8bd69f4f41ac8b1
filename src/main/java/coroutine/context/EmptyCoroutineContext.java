/*
 * Neutral context with no elements, shared as EMPTY. Combining with it returns the other context
 * unchanged, removing from it returns itself, and lookups find nothing. Null keys or contexts
 * throw through the Intrinsics checks.
 */
package coroutine.context;

import java.io.Serializable;

import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext.Key;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable
{
    public static final EmptyCoroutineContext EMPTY = new EmptyCoroutineContext();

    @Override
    public final CoroutineContext minusKey( Key key )
    {
        Intrinsics.checkNotNullParameter( key, "key" );
        return this;
    }

    @Override
    public final Object fold( Object initial, Function2 operation )
    {
        // The operation is never called, so folding yields initial as is.
        return initial;
    }

    @Override
    public final int hashCode()
    {
        // Constant hash; equals is not overridden, so instances compare by identity.
        return 0;
    }

    @Override
    public final String toString()
    {
        return "EmptyCoroutineContext";
    }

    @Override
    public final CoroutineContext plus( CoroutineContext context )
    {
        Intrinsics.checkNotNullParameter( context, "context" );
        // Empty plus X is X: EMPTY.plus(ctx) returns ctx itself.
        return context;
    }

    @Override
    public final Element get(final Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

}
