/*
 * The shared instances are stateless fold steps. f casts its two arguments by type and returns the
 * new accumulator, and types 2 and 3 delegate to plusContext. Type 0 passes a cause to a waiting
 * CallerState's deferred, type 1 joins elements into text, and types 4 to 8 keep the first
 * argument, count, or return null. Types 9, 10 and any unknown type throw IllegalStateException.
 */
package coroutine.state;

import java.util.concurrent.CancellationException;

/**
 * Two-argument fold step chosen by type. plusContext also branches on type. Types 9 and 10 (the
 * movie player's listeners) build in src/main/java under the same path.
 */
public final class ContextCombiner extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
  public static final ContextCombiner CANCEL_UPDATE = new ContextCombiner( 0 );
  public static final ContextCombiner JOIN_TO_STRING = new ContextCombiner( 1 );
  public static final ContextCombiner PLUS_WITH_INTERCEPTOR = new ContextCombiner( 2 );
  public static final ContextCombiner PLUS_ELEMENT = new ContextCombiner( 3 );
  public static final ContextCombiner KEEP_FLAG = new ContextCombiner( 4 );
  public static final ContextCombiner COUNT_ELEMENTS = new ContextCombiner( 5 );
  public static final ContextCombiner KEEP_ACCUMULATOR = new ContextCombiner( 6 );
  public static final ContextCombiner RETURN_NULL = new ContextCombiner( 7 );
  public static final ContextCombiner KEEP_STATE = new ContextCombiner( 8 );
  public final int type ;

  public ContextCombiner( int type ) {
    super( 2 );
    this.type = type;
  }

  /**
   * Type 2 removes element's key from acc. If nothing is left, element alone is the result. If the
   * rest holds an element under d8.e_2.W, that element is moved to the left of the outer sa.c_2.
   * For example, acc holding A and the W element, plus B, gives c_2(W element, c_2(B, A)).
   */
  public final kotlin.coroutines.CoroutineContext plusContext( kotlin.coroutines.CoroutineContext.Element element, kotlin.coroutines.CoroutineContext acc ) {
    kotlin.coroutines.CoroutineContext combined = element;
    switch( this.type ) {
    case 2: {
      // Dropping element's key first replaces an existing entry with that key instead of adding a
      // second one.
      kotlin.coroutines.CoroutineContext rest = acc.H(element.getKey());
      sa.i_2 empty = sa.i_2.F;
      if (rest != empty) {
        d8.e_2 interceptorKey = d8.e_2.W;
        sa.e_2 interceptor = (sa.e_2) rest.z(interceptorKey);
        if (interceptor == null) {
          combined = new sa.c_2(element, rest);
        } else {
          kotlin.coroutines.CoroutineContext withoutInterceptor = rest.H(interceptorKey);
          if (withoutInterceptor == empty) {
            combined = new sa.c_2(interceptor, element);
          } else {
            combined = new sa.c_2(interceptor, new sa.c_2(element, withoutInterceptor));
          }
        }
      }

      return combined;
    }
    // Type 3 and every other type delegate to acc.y(element) without the reordering.
    default: {
      return acc.y(element);
    }
    }
  }

  @Override
  public final Object f( Object first, Object second ) {
    switch( this.type ) {
    case 0: {
      ScopeMessage message = (ScopeMessage) first;
      Throwable cause = (Throwable) second;
      // Only a CallerState carries a deferred to complete. Other ScopeMessage types are ignored
      // and Unit is returned.
      if ( message instanceof CallerState ) {
        CallerState caller = (CallerState) message;
        Throwable error = cause;
        // A null cause is replaced by a CancellationException, so D always receives a non-null
        // Throwable.
        if (cause == null) {
          error = new CancellationException("DataStore scope was cancelled before updateData could complete");
        }

        kotlinx.coroutines.k1_2 job = (kotlinx.coroutines.s_2) caller.scope;
        job.D( new kotlinx.coroutines.u_2( error, false ) );
      }

      return kotlin.Unit.INSTANCE;
    }
    case 1: {
      String acc = (String) first;
      kotlin.coroutines.CoroutineContext.Element element = (kotlin.coroutines.CoroutineContext.Element) second;
      // The separator is added only after the first element: folding A and then B, starting from
      // "", gives "A, B".
      return acc.length() == 0 ? element.toString() : acc + ", " + element;
    }
    case 2: {
      kotlin.coroutines.CoroutineContext acc = (kotlin.coroutines.CoroutineContext) first;
      return this.plusContext( (kotlin.coroutines.CoroutineContext.Element) second, acc );
    }
    case 3: {
      kotlin.coroutines.CoroutineContext acc = (kotlin.coroutines.CoroutineContext) first;
      return this.plusContext( (kotlin.coroutines.CoroutineContext.Element) second, acc );
    }
    case 4: {
      boolean flag = (Boolean) first;
      return flag;
    }
    case 5: {
      // The element is ignored and one is added, so folding from 0 counts the elements.
      return ( (Number) first ).intValue() + 1;
    }
    case 6: {
      return first;
    }
    case 7: {
      com.google.android.gms.internal.measurement.o3_2.u( first );
      return null;
    }
    case 8: {
      return first;
    }
    }
    throw new IllegalStateException( "Unknown type " + this.type );
  }
}
