/*
 * Resumes ServiceHub.invokeAllSuspend: k saves the result into lastValue, ORs the sign bit into
 * stateBits, and calls the static method again with the owning hub, null for the two middle
 * arguments, and this continuation.
 */
package coroutine.state;

import app.integration.ServiceHub;
import java.io.Serializable;
import java.util.Iterator;

/**
 * Saved values and iterator of a suspended ServiceHub.invokeAllSuspend call.
 */
public final class ScopeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public Serializable values ;
  public Iterator iterator ;
  public Object lastValue ;
  public int stateBits ;
  public final ServiceHub owner ;

  public ScopeContinuation( final ServiceHub owner, final kotlin.coroutines.Continuation completion ) {
    super( completion );
    this.owner = owner;
  }

  @Override
  public final Object k( Object result ) {
    this.lastValue = result;
    this.stateBits |= Integer.MIN_VALUE;
    return ServiceHub.invokeAllSuspend( this.owner, null, null, this );
  }
}
