/*
 * Coroutine body that sends a movie source to the shared player. Sources starting with http or
 * https are parsed as given, and anything else is mapped to a URI under the app's bundled assets.
 * Nothing is loaded when MoviePlayerProxy holds no player. invoke goes through create, which
 * copies the path, then runs invokeSuspend synchronously.
 */
package app.nativebridge;

import android.net.Uri;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy;
import kr.co.sysavan.exoplayer_npk.ExoPlayerController;
import kr.co.sysavan.sscore.Logger2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.text.StringsKt;

public final class LoadMovieTask extends SuspendLambda implements Function2<Object, Object, Object> {
   public final String path;

   public LoadMovieTask(String path, Continuation completion) {
      super(2, completion);
      this.path = path;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new LoadMovieTask(this.path, completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      LoadMovieTask task = (LoadMovieTask) this.create((CoroutineScope) value, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      task.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      com.bumptech.glide.d_2.F(result);
      Logger2 logger = MoviePlayerProxy.logger;
      String source = this.path;
      Logger2.verbose(logger, "loadMovie: " + source);
      ExoPlayerController player = MoviePlayerProxy.exoPlayerHelper;
      if (player != null) {
         if (!StringsKt.startsWith(source, "http://", false) && !StringsKt.startsWith(source, "https://", false)) {
            // Local paths are served from the APK assets
            String assetPath = source;
            if (StringsKt.startsWith(assetPath, "assets/", false)) {
               // The prefix is known to be present, so this drops exactly the leading assets/:
               // assets/movies/intro.mp4 becomes movies/intro.mp4.
               assetPath = StringsKt.substringAfter(assetPath, "assets/", assetPath);
            }

            assetPath = StringsKt.trimStart(assetPath, '/');
            String assetRoot = "file:///android_asset/";
            String uriString = assetRoot + assetPath;
            Uri assetUri = Uri.parse(uriString);
            player.loadMedia(assetUri);
         } else {
            Uri remoteUri = Uri.parse(source);
            player.loadMedia(remoteUri);
         }
      }

      return Unit.INSTANCE;
   }
}
