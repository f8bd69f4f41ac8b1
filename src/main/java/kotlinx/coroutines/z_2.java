/*
 * Sends an uncaught coroutine exception to every CoroutineExceptionHandler found through
 * ServiceLoader, then to the current thread's uncaught-exception handler. The handler list is
 * built once when the class initializes, and every call to a shares it.
 */
package kotlinx.coroutines;

import kotlin.sequences.SequencesKt;

import kotlinx.coroutines.internal.DiagnosticCoroutineContextException;

import com.bumptech.glide.d_2;
import com.google.android.gms.internal.measurement.o3_2;
import java.util.ServiceLoader;

import kotlin.coroutines.CoroutineContext;

import kotlin.ExceptionsKt;


import java.util.Iterator;
import java.util.List;

import kotlin.sequences.ConstrainedOnceSequence;
import kotlin.sequences.Sequence;

public abstract class z_2 {
  // 모든 코루틴 예외를 전달받는 핸들러 목록
  public static final List a;

  static {
    Iterator iterator = ServiceLoader.load(CoroutineExceptionHandler.class, CoroutineExceptionHandler.class.getClassLoader()).iterator();
    Sequence iteratorSequence = SequencesKt.asSequence(iterator);
    Sequence sequence = iteratorSequence;

    // The ConstrainedOnceSequence wrapper lets the ServiceLoader iterator be walked only one time,
    // and toList then turns it into a fixed list.
    a = SequencesKt.toList(!(sequence instanceof ConstrainedOnceSequence) ? new ConstrainedOnceSequence(iteratorSequence) : sequence);
  }

  public static final void a(CoroutineContext context, Throwable exception) {
    Iterator<Object> iterator;
    Thread thread;
    iterator = a.iterator();

    while (iterator.hasNext()) {
      CoroutineExceptionHandler exceptionHandler = (CoroutineExceptionHandler) iterator.next();

      try {
        exceptionHandler.handleException(context, exception);
      } catch (Throwable throwable1) {
        thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = thread.getUncaughtExceptionHandler();
        Throwable reported;
        // If a handler rethrows the same exception it received, that exception is reported as is.
        // Any other failure is wrapped, with the original attached as suppressed, so neither one
        // is lost.
        if (exception == throwable1) {
          reported = exception;
        } else {
          reported = new RuntimeException("Exception while trying to handle coroutine exception", throwable1);
          ExceptionsKt.addSuppressed(reported, exception);
        }
        uncaughtExceptionHandler.uncaughtException(thread, reported);
      }
    }

    thread = Thread.currentThread();

    try {
      // Attaches the coroutine context as diagnostic information. A failure here goes to d_2.k and
      // does not skip the final report below.
      ExceptionsKt.addSuppressed(exception, new DiagnosticCoroutineContextException(context));
    } catch (Throwable throwable1) {
      d_2.k(throwable1);
    }

    // This line is reached after the loop whether or not the handlers threw, because each handler
    // failure is caught inside the loop.
    thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
  }
}
