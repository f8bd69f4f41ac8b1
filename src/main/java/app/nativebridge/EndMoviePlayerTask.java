/*
 * Coroutine body that tears down movie playback: it logs, switches the GL surface back to opaque,
 * releases the player held in MoviePlayerProxy, clears that static reference and empties the
 * placeholder view. invoke builds a fresh task and calls invokeSuspend directly, so the whole
 * teardown completes before invoke returns Unit.
 */
package app.nativebridge;

import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy;
import kr.co.sysavan.exoplayer_npk.ExoPlayerController;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public final class EndMoviePlayerTask extends SuspendLambda implements Function2<Object, Object, Object> {
   public EndMoviePlayerTask(Continuation completion) {
      super(2, completion);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new EndMoviePlayerTask(completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      CoroutineScope scope = (CoroutineScope) value;
      Continuation continuation = (Continuation) completion;
      // The scope argument is cast but not passed on; the new task keeps only the completion.
      EndMoviePlayerTask task = new EndMoviePlayerTask(continuation);
      Unit unit = Unit.INSTANCE;
      task.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      com.bumptech.glide.d_2.F(result);
      MoviePlayerProxy.logger.debug("endMoviePlayer", null);
      Cocos2dxGLSurfaceView.setFormatOpaque();
      ExoPlayerController player = MoviePlayerProxy.exoPlayerHelper;
      if (player != null) {
         player.release();
      }

      // Clearing the static field makes LoadMovieTask and PlayNpkEntityTask skip loading until a
      // new player is assigned.
      MoviePlayerProxy.exoPlayerHelper = null;
      // get() can yield null, in which case no views are removed.
      ViewGroup placeHolder = (ViewGroup) MoviePlayerProxy.placeHolder.get();
      if (placeHolder != null) {
         placeHolder.removeAllViews();
      }

      return Unit.INSTANCE;
   }
}
