/*
 * Coroutine body for a logout request. When there is a current activity, it checks the
 * repository's owned items. If any is owned and the activity is not finishing, it shows a
 * confirmation dialog and leaves the outcome to that dialog's listeners. Otherwise it launches
 * fetchResult with an ActionHandler wrapping the same logout callback. invoke builds a new task
 * and runs this body synchronously.
 */
package app.nativebridge;

import android.app.Activity;

import app.settings.LogoutCancelListener;
import app.settings.LogoutConfirmListener;
import app.statistics.MultiStepLambda;
import kotlin.Unit;
import billing.AppConfig;
import androidx.appcompat.app.AlertDialog;
import kotlin.coroutines.Continuation;
import coroutine.state.ActionHandler;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kr.co.sysavan.pinkfongid.membership.data.OwnedItem;
import kr.co.sysavan.ssgamelib.R;
import kr.co.sysavan.sscore.ActivityTracker;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import membership.FetchResultContinuationKt;
import membership.MembershipRepository;

import java.util.Iterator;

public final class LogoutTask extends SuspendLambda implements Function2<Object, Object, Object> {
   public LogoutTask(Continuation completion) {
      super(2, completion);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new LogoutTask(completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      CoroutineScope scope = (CoroutineScope) value;
      Continuation continuation = (Continuation) completion;
      LogoutTask task = new LogoutTask(continuation);
      Unit unit = Unit.INSTANCE;
      task.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      com.bumptech.glide.d_2.F(result);
      Activity activity = ActivityTracker.currentActivity();
      // Without a current activity nothing happens.
      if (activity != null) {
         MultiStepLambda onLogout = MultiStepLambda.KIND_14;
         MembershipRepository helper = AppConfig.helper;
         // An empty list leaves hasOwnedItem false, so the logout runs without asking.
         Iterable ownedItems = (Iterable) helper.ownedItems.getValue();
         boolean hasOwnedItem = false;
         Iterator iterator = ownedItems.iterator();
         while (iterator.hasNext()) {
            if (((OwnedItem) iterator.next()).isOwned()) {
               hasOwnedItem = true;
               break;
            }
         }

         // With owned items the user confirms first; a finishing activity skips the dialog and logs out directly
         if (hasOwnedItem && !activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(R.string.logout_confirm);
            // The negative button carries the logout label and kind 0, and the positive one
            // carries the cancel label and kind 1. Both button listeners and the cancel listener
            // share onLogout.
            AlertDialog.Builder configured = builder.setNegativeButton(R.string.membership_do_logout, new LogoutConfirmListener(onLogout, 0))
                  .setPositiveButton(R.string.membership_cancel, new LogoutConfirmListener(onLogout, 1));
            LogoutCancelListener cancelListener = new LogoutCancelListener(onLogout, 0);
            configured.setOnCancelListener(cancelListener);
            configured.create().show();
            // Returns right after showing the dialog; any logout then happens from the listeners.
            return Unit.INSTANCE;
         }

         MembershipRepository repository = AppConfig.helper;
         ActionHandler handler = new ActionHandler(6, onLogout);
         // The lambda ignores its first argument and passes the repository, the handler and its
         // own continuation to fetchResult.
         com.bumptech.glide.e_2.n(repository, null, (s, c) -> FetchResultContinuationKt.fetchResult(repository, handler, (Continuation) c), 3);
      }

      return Unit.INSTANCE;
   }
}
