package app.dialog;

import android.app.Activity;

import app.patcher.PatcherTask;
import compat.AlertDialogBuilder;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

/**
 * Holds labels and listeners for a two-button dialog whose answer a coroutine awaits.
 */
public final class AlertDialogHelper {
   public final Activity activity;
   public final AlertDialogBuilder builder;
   public String firstLabel;
   public Function0 firstListener;
   public final PatcherTask fallbackListener;
   public String secondLabel;
   public Function0 secondListener;

   public AlertDialogHelper(Activity activity) {
      this(activity, 0);
   }

   // Shows the dialog on the main dispatcher
   public static Object show(AlertDialogHelper helper, Continuation continuation) {
      DefaultScheduler scheduler = Dispatchers.Default;
      return com.bumptech.glide.e_2.y(continuation, MainDispatcherLoader.dispatcher, new DialogLauncher(helper, true, null));
   }

   public final void setSecondButton(int labelRes, Function0 listener) {
      // The label is resolved right away from the builder's context. A later call replaces both
      // label and listener.
      this.secondLabel = this.builder.getContext().getString(labelRes);
      this.secondListener = listener;
   }

   public final void setFirstButton(int labelRes, Function0 listener) {
      this.firstLabel = this.builder.getContext().getString(labelRes);
      this.firstListener = listener;
   }

   public AlertDialogHelper(Activity activity, int theme) {
      this.activity = activity;
      AlertDialogBuilder dialogBuilder;
      // Theme 0 means the builder's default theme.
      if (theme == 0) {
         dialogBuilder = new AlertDialogBuilder(activity);
      } else {
         dialogBuilder = new AlertDialogBuilder(activity, theme);
      }

      this.builder = dialogBuilder;
      // Defaults keep both button listeners non-null when no setter is called. The fallback
      // listener is fixed and has no setter.
      this.firstListener = PatcherTask.TASK_19;
      this.secondListener = PatcherTask.TASK_18;
      this.fallbackListener = PatcherTask.TASK_17;
   }
}
