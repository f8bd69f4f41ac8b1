package kotlinx.coroutines;

import adapters.IteratorSequence;

import androidx.datastore.preferences.protobuf.r1_2;

import com.bumptech.glide.d_2;
import com.google.android.gms.internal.measurement.o3_2;

import coroutine.context.CoroutineContext;

import errors.Throwables;

import exceptions.ExceptionHandlerElement;

import java.util.Iterator;
import java.util.List;

import sequences.OnceSequence;
import sequences.Sequence;
import sequences.SequenceUtils;

public abstract class z_2 {
  // 모든 코루틴 예외를 전달받는 핸들러 목록
  public static final List a;

  static {
    Iterator iterator = o3_2.m();
    IteratorSequence iteratorSequence = new IteratorSequence(2, iterator);
    Sequence sequence = iteratorSequence;

    // The handler iterator is wrapped so it is read only once, then copied into a list. Every
    // later exception walks the same handlers.
    a = SequenceUtils.toList(!(sequence instanceof OnceSequence) ? new OnceSequence(iteratorSequence) : sequence);
  }

  public static final void a(CoroutineContext context, Throwable exception) {
    Iterator<Object> iterator;
    Thread thread;
    iterator = a.iterator();

    while (iterator.hasNext()) {
      y_2 exceptionHandler = (y_2) iterator.next();

      try {
        ((ExceptionHandlerElement)exceptionHandler).handleException(context, exception);
      } catch (Throwable throwable1) {
        thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = thread.getUncaughtExceptionHandler();
        Throwable reported;
        // A handler that rethrows the same exception has it reported unchanged. Any other failure
        // is wrapped, with the original attached as suppressed.
        if (exception == throwable1) {
          reported = exception;
        } else {
          reported = new RuntimeException("Exception while trying to handle coroutine exception", throwable1);
          Throwables.addSuppressedException(reported, exception);
        }
        uncaughtExceptionHandler.uncaughtException(thread, reported);
      }
    }

    thread = Thread.currentThread();

    // This runs after all handlers, even failed ones. A throw while attaching the context is
    // caught, so the final report still happens.
    try {
      Throwables.addSuppressedException(exception, new r1_2(context));
    } catch (Throwable throwable1) {
      d_2.k(throwable1);
    }

    // The exception always reaches the current thread's uncaught handler, even when every handler
    // succeeded.
    thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
  }
}
