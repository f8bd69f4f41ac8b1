/*
 * Completion callback that takes a cause and acts by mode. Mode 0 first gives the cause to
 * callback, then to the owner's H through a, and then pulls messages from H with l, giving each
 * one with the cause to the Function2 in extra. Other modes pass callback and state to
 * com.bumptech.glide.d_2.d and, if that returns a value, give it with the CoroutineContext in
 * extra to e_2.k.
 */
package coroutine.state;

public final class CompletionHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  public final int mode;
  public final kotlin.jvm.functions.Function1 callback;
  public final Object state;
  public final Object extra;

  public CompletionHandler( int _mode, Object _state, Object _extra, kotlin.jvm.functions.Function1 _callback) {
    super(1);
    mode = _mode;
    callback = _callback;
    state = _state;
    extra = _extra;
  }

  public final void invokeHandler(Throwable th) {
    switch( mode ) {
    case 0: {
      callback.c(th);
      aa.y_2 owner = (aa.y_2) state;
      ((ib.g_2) owner.H).a(th);
      // drains the remaining messages and passes each one to the handler together with the cause
      kotlin.Unit delivered;
      do {
        Object message = ((ib.e_2) owner.H).l();
        // Before the check, the o2.a_2.h marker is replaced by ib.k_2.b, and an ib.l_2 is
        // rewrapped as an ib.i_2 carrying its I.
        if (message == o2.a_2.h) {
          message = ib.k_2.b;
        } else if (message instanceof ib.l_2) {
          Throwable closeCause = ((ib.l_2) message).I;
          message = new ib.i_2(closeCause);
        }

        if (message instanceof ib.j_2) {
          message = null;
        }

        // A null here ends the loop, so draining stops at the first ib.j_2 or null result, and
        // every earlier message reaches the handler once.
        if (message == null) {
          delivered = null;
        } else {
          ((kotlin.jvm.functions.Function2) extra).f(message, th);
          delivered = kotlin.Unit.INSTANCE;
        }
      } while (delivered != null);

      return;
    }
    default: {
      kotlin.coroutines.CoroutineContext context = (kotlin.coroutines.CoroutineContext) extra;
      androidx.fragment.app.v_2 failure = com.bumptech.glide.d_2.d(callback, state, null);
      // A null result leaves the context untouched.
      if (failure != null) {
        com.bumptech.glide.e_2.k(context, failure);
      }

      return;
    }
    }
  }

  @Override
  public final Object c(Object value) {
    invokeHandler( (Throwable) value );
    return kotlin.Unit.INSTANCE;
  }
}
