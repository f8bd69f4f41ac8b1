/*
 * Coroutine body that points the shared player at one entry inside an npk archive file. It builds
 * an npk URI from the file's absolute path, with the entry name as the entity query parameter, and
 * passes it to loadMedia. With no player in MoviePlayerProxy nothing happens. invoke goes through
 * create, which copies both fields, and runs this body synchronously.
 */
package app.nativebridge;

import android.net.Uri;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import java.io.File;
import kotlinx.coroutines.CoroutineScope;
import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy;
import kr.co.sysavan.exoplayer_npk.ExoPlayerController;
import kr.co.sysavan.exoplayer_npk.NpkDataSource;
import kr.co.sysavan.sscore.Logger2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class PlayNpkEntityTask extends SuspendLambda implements Function2<Object, Object, Object> {
   public final String filePath;
   public final String entityName;

   public PlayNpkEntityTask(String filePath, String entityName, Continuation completion) {
      super(2, completion);
      this.filePath = filePath;
      this.entityName = entityName;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new PlayNpkEntityTask(this.filePath, this.entityName, completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      PlayNpkEntityTask task = (PlayNpkEntityTask) this.create((CoroutineScope) value, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      task.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      com.bumptech.glide.d_2.F(result);
      ExoPlayerController player = MoviePlayerProxy.exoPlayerHelper;
      if (player != null) {
         // The file is not opened or checked here; only its path goes into the URI.
         File file = new File(this.filePath);
         String entity = this.entityName;
         Logger2 companion = NpkDataSource.LOG;
         // npk:<absolute file path>?entity=<entry name>
         Uri.Builder builder = (new Uri.Builder()).scheme("npk");
         // A relative filePath is resolved against the process's working directory by
         // getAbsolutePath.
         Uri.Builder withPath = builder.path(file.getAbsolutePath());
         // The query value is percent-encoded, so an entity such as intro clip is written as
         // intro%20clip.
         builder = withPath.appendQueryParameter("entity", entity);
         Uri uri = builder.build();
         player.loadMedia(uri);
      }

      return Unit.INSTANCE;
   }
}
