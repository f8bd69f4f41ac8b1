/*
 * Resumes runInitializers: k saves the incoming result, ORs Integer.MIN_VALUE into stateBits, and
 * calls runInitializers on the owning store with this object, whose fields hold the store,
 * updater, item collection and iterator between steps.
 */
package coroutine.state;

import java.io.Serializable;
import java.util.Iterator;

/**
 * Saved locals of a suspended runInitializers call, kept across suspension points.
 */
public final class SourceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public FileDataStore store ;
  public Object value ;
  public Serializable items ;
  public Object current ;
  public StoreUpdater updater ;
  public Iterator iterator ;
  public Object lastValue ;
  public int stateBits ;
  public final FileDataStore owner ;

  public SourceContinuation( final FileDataStore owner, final kotlin.coroutines.Continuation completion ) {
    super( completion );
    this.owner = owner;
  }

  @Override
  public final Object k( Object result ) {
    this.lastValue = result;
    // The bitwise OR keeps the lower bits of stateBits unchanged.
    this.stateBits |= Integer.MIN_VALUE;
    return this.owner.runInitializers( this );
  }
}
