/*
 * Resumes a suspended transformData: k keeps the incoming result in lastValue, flags stateBits
 * with its sign bit, and calls transformData on the owner with this continuation first and null
 * for both other arguments.
 */
package coroutine.state;

/**
 * Saved state of a suspended transformData call.
 */
public final class FlowContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public FileDataStore store ;
  public Object value ;
  public Object current ;
  public Object lastValue ;
  public int stateBits ;
  public final FileDataStore owner ;

  public FlowContinuation( final FileDataStore owner, final kotlin.coroutines.Continuation completion ) {
    super( completion );
    this.owner = owner;
  }

  @Override
  public final Object k( Object result ) {
    this.lastValue = result;
    this.stateBits |= Integer.MIN_VALUE;
    return this.owner.transformData( this, null, null );
  }
}
