/*
 * Coroutine body that starts the show-profile action. It reads the launcher held by
 * MembershipProxy and, when one is present, wraps it in a ProfileResultHandler and hands that to
 * PidAuthManager to launch. invoke builds a new task and runs this body synchronously.
 */
package app.nativebridge;

import app.auth.PidAuthManager;
import app.auth.ProfileResultHandler;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kr.co.sysavan.cocos2dx.common.MembershipProxy;
import kr.co.sysavan.pinkfongid.PinkfongIDActivityResultLauncher$ShowProfile;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ShowProfileTask extends SuspendLambda implements Function2<Object, Object, Object> {
   public ShowProfileTask(Continuation completion) {
      super(2, completion);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ShowProfileTask(completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      CoroutineScope scope = (CoroutineScope) value;
      Continuation continuation = (Continuation) completion;
      // As in the other tasks here, the new instance keeps only the completion; the scope is cast
      // but not passed on.
      ShowProfileTask task = new ShowProfileTask(continuation);
      Unit unit = Unit.INSTANCE;
      task.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      com.bumptech.glide.d_2.F(result);
      PinkfongIDActivityResultLauncher$ShowProfile profile = (PinkfongIDActivityResultLauncher$ShowProfile) MembershipProxy.pidShowProfileLauncher.get();
      // When get() yields null, nothing is launched.
      if (profile != null) {
         PidAuthManager.INSTANCE.launchAuthAction(new ProfileResultHandler(profile));
      }

      return Unit.INSTANCE;
   }
}
