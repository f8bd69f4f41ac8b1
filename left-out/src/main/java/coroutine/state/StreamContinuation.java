/*
 * Resumes readFromFile after a suspension: k stores the delivered result in lastValue, sets the
 * sign bit of stateBits, and calls readFromFile on the owning store, passing this continuation
 * with its saved input stream.
 */
package coroutine.state;

import java.io.FileInputStream;

/**
 * Keeps the open input stream across suspension so readFromFile can resume with it.
 */
public final class StreamContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public FileDataStore store ;
  public FileInputStream input ;
  public Object lastValue ;
  public int stateBits ;
  public final FileDataStore owner ;

  public StreamContinuation( final FileDataStore owner, final kotlin.coroutines.Continuation completion ) {
    super( completion );
    this.owner = owner;
  }

  @Override
  public final Object k( Object result ) {
    this.lastValue = result;
    this.stateBits |= Integer.MIN_VALUE;
    return this.owner.readFromFile( this );
  }
}
