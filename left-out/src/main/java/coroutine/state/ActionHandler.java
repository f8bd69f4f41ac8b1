/*
 * Holds one target object and a kind code, and dispatches one-argument calls on that kind. c casts
 * its argument and either computes a result itself (kinds 3, 4, 5 and 12) or hands the argument as
 * a completion cause to handleError. handleError reacts per kind: it wraps a failure in a
 * FailureState and releases a FileDataStore's file path, settles the target's F from the cause,
 * invokes a Function0, or calls cancel or dismiss on the target. Each kind expects a fixed target
 * type, so a mismatched pair fails with ClassCastException on the first call.
 */
package coroutine.state;

import android.content.Context;
import android.view.View;
import auth.AuthManager;
import dialog.PopupDialog;
import items.CancelClickListener;
import items.Item;
import app.membership3.ItemListFragment;
import app.membership3.PurchaseConfirmListener;
import java.util.concurrent.CancellationException;
import kr.co.sysavan.pinkfongid.membership.data.LogoutResult;
import kr.co.sysavan.pinkfongid.membership.data.Result;
import kr.co.sysavan.pinkfongid.membership.ui.interactive.ProductActivity;
import kr.co.sysavan.sscore.Logger2;
import selection.Entry;
import selection.EntrySelector;
import selection.StringSelector;
import app.weblog.WebLogSender;

public final class ActionHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  public final Object target;
  public final int kind;

  public ActionHandler(int _kind, Object _target) {
    super(1);
    target = _target;
    kind = _kind;
  }

  public final void handleError(Throwable throwable) {
    switch( kind ) {
    case 0: {
      // A null cause means normal completion, so only a real failure is passed on as a
      // FailureState, while the path below is released in both cases.
      if (throwable != null) {
        ((FileDataStore) target).state.e( new FailureState( throwable ) );
      }
      Object lock = FileDataStore.activeFilesLock;
      FileDataStore store = (FileDataStore) target;
      // activeFilesLock guards activeFiles, so the removal cannot interleave with other code that
      // takes the same lock.
      synchronized(lock) {
        FileDataStore.activeFiles.remove( store.getFile().getAbsolutePath() );
      }

      return;
    }
    case 1: {
      // With no cause the target's F must already be done, otherwise IllegalArgumentException is
      // thrown.
      if (throwable == null) {
        if ( !((a2.p_2) target).F.isDone() ) {
          throw new IllegalArgumentException("Failed requirement.");
        }
      }  else {
        a2.p_2 job = (a2.p_2) target;
        // Cancellation becomes cancel(true). Any other failure is passed to k unwrapped one level:
        // an exception whose getCause() is an IOException hands over that IOException, and one
        // with no cause is passed as itself.
        if ( throwable instanceof CancellationException ) {
          job.F.cancel(true);
        } else {
          l2.j_2 future = job.F;
          Throwable cause = throwable.getCause();
          future.k( cause != null ? cause : throwable );
        }
      }

      return;
    }
    case 2: {
      ((kotlin.jvm.functions.Function0) target).j();
      return;
    }
    case 11: {
      ((ed.c0_2) target).cancel();
      return;
    }
    case 13: {
      ((f.n_2) target).dismiss();
      return;
    }
    // Any kind not matched above lands here and treats the target as a PopupDialog.
    default: {
      ((PopupDialog) target).dismiss();
      return;
    }
    }
  }

  @Override
  public final Object c(Object value) {
      // Kinds 3, 4 and 5 return the computed value, and every other kind returns Unit.
      switch( this.kind ) {
      case 0: {
        this.handleError((Throwable)value);
        break;
      }
      case 1: {
        this.handleError((Throwable)value);
        break;
      }
      case 11: {
        this.handleError((Throwable)value);
        break;
      }
      case 12: {
        // Here the argument is the logger and the target is the Throwable, the reverse of the
        // other kinds.
        Logger2 logger = (Logger2)value;
        logger.error("Uri.launch failed", (Throwable)this.target);
        break;
      }
      case 13: {
        this.handleError((Throwable)value);
        break;
      }
      case 2: {
        this.handleError((Throwable)value);
        break;
      }
      case 3: {
        Object text;
        // The element is compared by identity with the target, so a collection that contains
        // itself prints a fixed label instead of recursing. Any other element, including null,
        // goes through String.valueOf.
        if (value == (ra.a_2)this.target) {
            text = "(this Collection)";
        } else {
            text = String.valueOf(value);
        }

        return text;
      }
      case 4: {
        // The target string is prefixed to each line: target "  " and line "a" give "  a".
        String line = (String)value;
        StringBuilder builder = new StringBuilder();
        builder.append((String)this.target);
        builder.append(line);
        return builder.toString();
      }
      case 5: {
        return gb.i_2.L0((CharSequence)this.target, (db.c_2)value);
      }
      default: {
        this.handleError((Throwable)value);
      }
    }

    return kotlin.Unit.INSTANCE;
  }
}
