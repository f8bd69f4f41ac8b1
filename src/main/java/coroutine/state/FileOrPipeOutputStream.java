/*
 * Each write and flush switches on type and forwards to the wrapped target, so one class adapts a
 * FileOutputStream and an okio Buffer to OutputStream.
 */
package coroutine.state;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Output stream that writes either to a file stream (type 0) or to a byte sink (type 1).
 * Closing it does nothing.
 */
public final class FileOrPipeOutputStream extends OutputStream {
  public final Object target;
  public final int type;

  public FileOrPipeOutputStream(okio.Buffer sink) {
    target = sink;
    type = 1;
  }

  public FileOrPipeOutputStream(FileOutputStream fileOutputStream) {
    target = fileOutputStream;
    type = 0;
  }

  /**
   * Closing this wrapper leaves the file stream open, so whoever created that stream must close
   * it.
   */
  @Override
  public void close() {
  }

  @Override
  public void flush() throws IOException {
    // Only the file stream is flushed, and nothing is forwarded for a buffer.
    switch( type ) {
    case 0: {
      ((FileOutputStream) target).flush();
      break;
    }
    }
  }

  @Override
  public String toString() {
    // A buffer-backed stream names itself after the buffer's text followed by ".outputStream()".
    // The file variant falls back to Object.toString.
    switch( type ) {
    case 1: {
      return target + ".outputStream()";
    }
    }

    return super.toString();
  }

  @Override
  public void write( int b ) throws IOException {
    switch( type ) {
    case 0: {
      ((FileOutputStream) target).write(b);
      break;
    }
    // Only the low eight bits are kept: 0x1FF writes 0xFF, as OutputStream.write(int) specifies.
    default:
      ((okio.Buffer) target).writeByte( (byte) b );
    }
  }

  @Override
  public void write( byte[] bytes ) throws IOException {
    switch( type ) {
    case 0: {
      ((FileOutputStream) target).write(bytes);
      break;
    }
    default:
      // The inherited method calls the three-argument write with offset 0 and the full length,
      // which reaches the buffer below.
      super.write(bytes);
    }
  }

  @Override
  public void write(byte[] bytes, int offset, int length) throws IOException {
    switch( type ) {
    case 0: {
      ((FileOutputStream) target).write(bytes, offset, length);
      break;
    }
    default:
      ((okio.Buffer) target).write(bytes, offset, length);
    }
  }
}
