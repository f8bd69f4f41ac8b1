/*
 * Suspension frame for FileDataStore.handleUpdate, whose fields keep its locals across a
 * suspension. k saves the resumed result, sets the top bit of stateBits and re-enters handleUpdate
 * with this frame.
 */
package coroutine.state;

public final class ChannelContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public Object value ;
  public FileDataStore store ;
  public kotlinx.coroutines.r_2 ack ;
  public Object lastValue ;
  public int stateBits ;
  public final FileDataStore owner ;

  public ChannelContinuation( final FileDataStore owner, final kotlin.coroutines.Continuation completion ) {
    super( completion );
    this.owner = owner;
  }

  @Override
  public final Object k( Object result ) {
    this.lastValue = result;
    this.stateBits |= Integer.MIN_VALUE;
    return FileDataStore.handleUpdate( this.owner, null, this );
  }
}
