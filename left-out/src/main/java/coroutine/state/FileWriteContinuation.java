/*
 * Resumes writeToFile after a suspension: k saves the delivered result, sets the sign bit of
 * stateBits, and calls writeToFile again on the owning store with null first and this continuation
 * second.
 */
package coroutine.state;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Keeps the file and its output streams open across suspension.
 */
public final class FileWriteContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public FileDataStore store ;
  public File file ;
  public FileOutputStream stream ;
  public FileOutputStream outputStream ;
  public Object lastValue ;
  public int stateBits ;
  public final FileDataStore owner ;

  public FileWriteContinuation( final FileDataStore owner, final kotlin.coroutines.Continuation completion ) {
    super( completion );
    this.owner = owner;
  }

  @Override
  public final Object k( Object result ) {
    this.lastValue = result;
    // The bitwise OR changes only the sign bit and leaves the lower bits untouched.
    this.stateBits |= Integer.MIN_VALUE;
    return this.owner.writeToFile( null, this );
  }
}
