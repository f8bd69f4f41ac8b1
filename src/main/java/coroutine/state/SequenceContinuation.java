/*
 * Suspension frame for the owner's emit. invokeSuspend saves the resumed result, sets the top bit
 * of stateBits and calls emit again with a null value and this frame.
 */
package coroutine.state;

public final class SequenceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public Object value ;
  public int stateBits ;
  public final kotlinx.coroutines.flow.FlowCollector owner ;

  public SequenceContinuation( final kotlinx.coroutines.flow.FlowCollector owner, final kotlin.coroutines.Continuation completion ) {
    super( completion );
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend( Object result ) {
    this.value = result;
    this.stateBits |= Integer.MIN_VALUE;
    return this.owner.emit( null, this );
  }
}
