/*
 * invoke casts its argument to the type the kind expects and forwards it. A logout Result becomes
 * a LogoutResult ordinal for an optional callback, and list clicks go to the view holder's stored
 * handler. A view click goes to an optional listener, a delete request opens a confirmation
 * dialog, and a true flag sends a web log event. Unit is always returned, and a target or argument
 * of the wrong type throws ClassCastException.
 */
package coroutine.state;

import android.content.Context;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import app.membership3.DeleteItem;
import app.membership3.ItemListFragment;
import app.membership3.PurchaseConfirmListener;
import app.membership2.NoticeListViewHolder;
import app.membership2.ProductEntry;
import app.membership2.ProductListViewHolder;
import app.auth.PidAuthManager;
import kr.co.sysavan.pinkfongid.membership.ui.interactive.ProductActivity;
import app.weblog.WebLogSender;
import kr.co.sysavan.pinkfongid.membership.data.LogoutResult;
import kr.co.sysavan.pinkfongid.membership.data.Result;

/**
 * One-argument callback whose meaning and target type depend on kind. The part of the merged class
 * that builds: kind 6 (the logout's membership reset, reported as a LogoutResult code), the membership page's kinds 7 (a notice opened), 8 (a product tapped), 9 (the hidden
 * screen's delete) and 10 (the page shown), 14 (a throttled click handed to its listener: the event
 * images' hotspots); the other kinds stay in left-out/ until their areas need them.
 */
public final class ActionHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  public final Object target;
  public final int kind;

  public ActionHandler(int _kind, Object _target) {
    super(1);
    target = _target;
    kind = _kind;
  }

  @Override
  public final Object invoke(Object value) {
      switch( this.kind ) {
      case 6: {
        Result result = (Result)value;
        LogoutResult logoutResult;
        // Success maps to Ok and Error to Failure. Any other Result subtype throws
        // NoWhenBranchMatchedException, so a new subtype needs a branch here.
        if (result instanceof Result.Success) {
            logoutResult = LogoutResult.Ok;
        } else {
            if (!(result instanceof Result.Error)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }

            logoutResult = LogoutResult.Failure;
        }

        // The callback receives the ordinal rather than the enum, so reordering the LogoutResult
        // constants changes the codes it sees. A null target skips the report.
        int code = logoutResult.ordinal();
        kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1)this.target;
        if (callback != null) {
            callback.invoke(code);
        }
        break;
      }
      case 7: {
        String text = (String)value;
        ((NoticeListViewHolder)this.target).onClickNotice.invoke(text);
        break;
      }
      case 8: {
        ProductEntry entry = (ProductEntry)value;
        ((ProductListViewHolder)this.target).onClickPurchase.invoke(entry);
        break;
      }
      case 14: {
        // A null listener turns the click into a no-op instead of an exception.
        View view = (View)value;
        View.OnClickListener listener = (View.OnClickListener) this.target;
        if(listener != null){
            listener.onClick( view );
        }
        break;
      }
      case 9: {
        DeleteItem item = (DeleteItem)value;
        ItemListFragment fragment = (ItemListFragment)this.target;
        // requireContext throws when the fragment is not attached, so this kind must only run
        // while it is attached.
        Context context = fragment.requireContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append(item.name);
        // The message is the item's name followed by a fixed suffix. The negative button only
        // dismisses the dialog, and the positive button gives the item and fragment to
        // PurchaseConfirmListener.
        messageBuilder.append("\ub97c \uc0ad\uc81c\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c??");
        String message = messageBuilder.toString();
        builder.setMessage(message);
        builder.setNegativeButton("\ucde8\uc18c", (dialog, which) -> dialog.dismiss());
        PurchaseConfirmListener confirmListener = new PurchaseConfirmListener(item, fragment);
        builder.setPositiveButton("\uc0ad\uc81c", confirmListener);
        builder.create().show();
        break;
      }
      default: {
        // Any unlisted kind, including 10, expects a Boolean. false sends nothing, and null throws
        // on unboxing.
        Boolean exposed = (Boolean)value;
        if (exposed) {
            WebLogSender sender = WebLogSender.INSTANCE;
            kotlin.Pair[] params = new kotlin.Pair[3];
            // All three parameters are read at send time: the auth start time and the view model's
            // current purchased and subscribed values.
            Long signin = PidAuthManager.authStartTime;
            params[0] = new kotlin.Pair("signin", signin);
            ProductActivity activity = (ProductActivity)this.target;
            Object purchased = activity.getViewModel().purchased.getValue();
            params[1] = new kotlin.Pair("purchased", purchased);
            Object subscribed = ((ProductActivity)this.target).getViewModel().subscribed.getValue();
            params[2] = new kotlin.Pair("subscribed", subscribed);
            sender.logEvent2("exposed_mem", params);
        }
        break;
      }
      }
      return kotlin.Unit.INSTANCE;
  }
}
