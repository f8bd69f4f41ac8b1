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

/**
 * One-argument callback whose meaning and target type depend on kind.
 */
public final class ActionHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  public final Object target;
  public final int kind;

  public ActionHandler(int _kind, Object _target) {
    super(1);
    target = _target;
    kind = _kind;
  }

  /**
   * Runs the completion or cleanup step for the kinds routed here from c.
   */
  public final void handleError(Throwable throwable) {
    switch( kind ) {
    case 0: {
      // The failure state is published only for a real error, but the file path is removed from
      // activeFiles on every completion.
      if (throwable != null) {
        ((FileDataStore) target).state.e( new FailureState( throwable ) );
      }
      Object lock = FileDataStore.activeFilesLock;
      FileDataStore store = (FileDataStore) target;
      // Hold activeFilesLock whenever activeFiles is touched.
      synchronized(lock) {
        FileDataStore.activeFiles.remove( store.getFile().getAbsolutePath() );
      }

      return;
    }
    case 1: {
      if (throwable == null) {
        // A null throwable means normal completion, so the future must already be done.
        if ( !((a2.p_2) target).F.isDone() ) {
          throw new IllegalArgumentException("Failed requirement.");
        }
      }  else {
        a2.p_2 job = (a2.p_2) target;
        if ( throwable instanceof CancellationException ) {
          job.F.cancel(true);
        } else {
          l2.j_2 future = job.F;
          // Unwraps one level. An exception with a cause delivers that cause, otherwise the
          // exception itself.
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
    default: {
      ((PopupDialog) target).dismiss();
      return;
    }
    }
  }

  @Override
  public final Object c(Object value) {
      // Kinds 3, 4 and 5 return a computed value. All other kinds return unit.
      switch( this.kind ) {
      case 0: {
        this.handleError((Throwable)value);
        break;
      }
      case 1: {
        this.handleError((Throwable)value);
        break;
      }
      case 7: {
        String text = (String)value;
        ((StringSelector)this.target).onSelected.c(text);
        break;
      }
      case 8: {
        Entry entry = (Entry)value;
        ((EntrySelector)this.target).onSelected.c(entry);
        break;
      }
      // Asks before deleting. The prompt is the item name followed by fixed text, and the confirm
      // button runs PurchaseConfirmListener.
      case 9: {
        Item item = (Item)value;
        ItemListFragment fragment = (ItemListFragment)this.target;
        Context context = fragment.H();
        f.m_2 builder = new f.m_2(context);
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append(item.name);
        messageBuilder.append("\ub97c \uc0ad\uc81c\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c??");
        String message = messageBuilder.toString();
        f.i_2 params = builder.a;
        params.f = message;
        CancelClickListener cancelListener = new CancelClickListener();
        params.i = "\ucde8\uc18c";
        params.j = cancelListener;
        PurchaseConfirmListener confirmListener = new PurchaseConfirmListener(item, fragment);
        params.g = "\uc0ad\uc81c";
        params.h = confirmListener;
        builder.create().show();
        break;
      }
      case 10: {
        Boolean exposed = (Boolean)value;
        // Logs only on true. A null Boolean throws on unboxing.
        if (exposed) {
            WebLogSender sender = WebLogSender.INSTANCE;
            kotlin.Pair[] params = new kotlin.Pair[3];
            Long signin = AuthManager.authStartTime;
            params[0] = new kotlin.Pair("signin", signin);
            ProductActivity activity = (ProductActivity)this.target;
            // Both flags are read at the moment the event is sent and may be null.
            Object purchased = activity.getViewModel().purchased.d();
            params[1] = new kotlin.Pair("purchased", purchased);
            Object subscribed = ((ProductActivity)this.target).getViewModel().subscribed.d();
            params[2] = new kotlin.Pair("subscribed", subscribed);
            sender.logEvent2("exposed_mem", params);
        }
        break;
      }
      case 11: {
        this.handleError((Throwable)value);
        break;
      }
      case 12: {
        Logger2 logger = (Logger2)value;
        // Here target is the throwable and value is the logger.
        logger.error("Uri.launch failed", (Throwable)this.target);
        break;
      }
      case 13: {
        this.handleError((Throwable)value);
        break;
      }
      case 14: {
        View view = (View)value;
        View.OnClickListener listener = (View.OnClickListener) this.target;
        // A null listener makes the click a no-op.
        if(listener != null){
            listener.onClick( view );
        }
        break;
      }
      case 2: {
        this.handleError((Throwable)value);
        break;
      }
      case 3: {
        Object text;
        // Identity check, so a collection that contains itself prints a placeholder instead of
        // recursing.
        if (value == (ra.a_2)this.target) {
            text = "(this Collection)";
        } else {
            text = String.valueOf(value);
        }

        return text;
      }
      case 4: {
        // Prefixes target to each line. For example, target "> " and line "a" give "> a".
        String line = (String)value;
        StringBuilder builder = new StringBuilder();
        builder.append((String)this.target);
        builder.append(line);
        return builder.toString();
      }
      case 5: {
        return gb.i_2.L0((CharSequence)this.target, (db.c_2)value);
      }
      // Unlisted kinds fall to handleError's default, which dismisses a PopupDialog.
      default: {
        this.handleError((Throwable)value);
      }
    }

    return kotlin.Unit.INSTANCE;
  }
}
