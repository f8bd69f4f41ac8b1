/*
 * Collects the settings for a two-button alert: a builder made from the activity and optional
 * theme, a resolved label and callback for each button, and a callback for cancellation.
 * ButtonClickListener and CancelListener read these callbacks through their owner reference when
 * an event fires, so a callback set after those listeners are built is still the one that runs.
 */
package app.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class AlertDialogHelper {
   public final Activity activity;
   public final AlertDialog.Builder builder;
   public String firstLabel;
   public Function0 firstListener;
   public final Function0 fallbackListener;
   public String secondLabel;
   public Function0 secondListener;

   /**
    * Theme 0 routes to the builder constructor that takes no theme.
    */
   public AlertDialogHelper(Activity activity) {
      this(activity, 0);
   }

   // Shows the dialog on the main dispatcher
   public static Object show(AlertDialogHelper helper, Continuation continuation) {
      kotlinx.coroutines.CoroutineDispatcher scheduler = Dispatchers.getDefault();
      return DialogLauncherKt.runWithDefaults(helper, continuation);
   }

   public final void setSecondButton(int labelRes, Function0 listener) {
      // The label is resolved at once through the builder's context, so labelRes must name a
      // string resource.
      this.secondLabel = this.builder.getContext().getString(labelRes);
      this.secondListener = listener;
   }

   public final void setFirstButton(int labelRes, Function0 listener) {
      this.firstLabel = this.builder.getContext().getString(labelRes);
      this.firstListener = listener;
   }

   public AlertDialogHelper(Activity activity, int theme) {
      this.activity = activity;
      AlertDialog.Builder dialogBuilder;
      if (theme == 0) {
         dialogBuilder = new AlertDialog.Builder(activity);
      } else {
         dialogBuilder = new AlertDialog.Builder(activity, theme);
      }

      this.builder = dialogBuilder;
      // No-op defaults let the listeners call invoke without a null check.
      this.firstListener = () -> kotlin.Unit.INSTANCE;
      this.secondListener = () -> kotlin.Unit.INSTANCE;
      this.fallbackListener = () -> kotlin.Unit.INSTANCE;
   }
}
