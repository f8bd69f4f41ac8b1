/*
 * Resumes loadData after a suspension by storing the result in lastValue, setting the sign bit of
 * stateBits, and calling loadData on the owning store with this same continuation object.
 */
package coroutine.state;

/**
 * Saved state of a suspended loadData call.
 */
public final class ListContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public Object value ;
  public Object current ;
  public Object lastValue ;
  public int stateBits ;
  public final FileDataStore owner ;

  public ListContinuation( final FileDataStore owner, final kotlin.coroutines.Continuation completion ) {
    super( completion );
    this.owner = owner;
  }

  @Override
  public final Object k( Object result ) {
    this.lastValue = result;
    this.stateBits |= Integer.MIN_VALUE;
    return this.owner.loadData( this );
  }
}
