/*
 * Resumes writeState after a suspension: k copies the delivered result to lastValue, ORs
 * Integer.MIN_VALUE into stateBits, and calls writeState on the owning store with this
 * continuation.
 */
package coroutine.state;

/**
 * Saved state of a suspended writeState call.
 */
public final class WriteContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public FileDataStore store ;
  public Object lastValue ;
  public final FileDataStore owner ;
  public int stateBits ;

  public WriteContinuation( final FileDataStore owner, final kotlin.coroutines.Continuation completion ) {
    super( completion );
    this.owner = owner;
  }

  @Override
  public final Object k( Object result ) {
    this.lastValue = result;
    this.stateBits |= Integer.MIN_VALUE;
    return this.owner.writeState( this );
  }
}
