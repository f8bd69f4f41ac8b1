/*
 * Lets readState pick up where it stopped: k saves the resumed value, marks stateBits with
 * Integer.MIN_VALUE through a bitwise OR, and calls readState on the owner with this continuation.
 */
package coroutine.state;

/**
 * Saved state of a suspended readState call.
 */
public final class ReadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public FileDataStore store ;
  public Object lastValue ;
  public final FileDataStore owner ;
  public int stateBits ;

  public ReadContinuation( final FileDataStore owner, final kotlin.coroutines.Continuation completion ) {
    super( completion );
    this.owner = owner;
  }

  @Override
  public final Object k( Object result ) {
    this.lastValue = result;
    this.stateBits |= Integer.MIN_VALUE;
    return this.owner.readState( this );
  }
}
