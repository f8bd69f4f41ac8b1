/*
 * Resumes StoreUpdater.update: k stores the delivered result in lastValue, marks stateBits, and
 * calls update again on the same updater with null first and this continuation second.
 */
package coroutine.state;

/**
 * Saved locals of a suspended StoreUpdater.update call.
 */
public final class CollectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public Object value ;
  public Object current ;
  public Object extra ;
  public ab.p_2 ref ;
  public FileDataStore store ;
  public Object lastValue ;
  public int stateBits ;
  public final StoreUpdater owner ;

  public CollectContinuation( final StoreUpdater owner, final kotlin.coroutines.Continuation completion ) {
    super( completion );
    this.owner = owner;
  }

  @Override
  public final Object k( Object result ) {
    this.lastValue = result;
    // The OR sets only the sign bit; the lower bits keep their saved value.
    this.stateBits |= Integer.MIN_VALUE;
    return this.owner.update( null, this );
  }
}
