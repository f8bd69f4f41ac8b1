package coroutine.state;

import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy;
import kr.co.sysavan.sscore.Logger2;
import kr.co.sysavan.ssgamelib.SharedGLQueue;
import app.patcher.PatcherTask;

/**
 * Two-argument fold step chosen by type. The part of the merged class that builds: the movie
 * player's listeners, 9 (is-playing changed) and the default, 10 (a player error); the library's
 * context-fold types 0-8 stay in left-out/.
 */
public final class ContextCombiner extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
  public static final ContextCombiner ON_IS_PLAYING_CHANGED = new ContextCombiner( 9 );
  public static final ContextCombiner ON_PLAYER_ERROR = new ContextCombiner( 10 );
  public final int type ;

  public ContextCombiner( int type ) {
    super( 2 );
    this.type = type;
  }

  @Override
  public final Object invoke( Object first, Object second ) {
    switch( this.type ) {
    case 9: {
      boolean isPlaying = (Boolean) second;
      Logger2.verbose( MoviePlayerProxy.logger, "onIsPlayingChanged: " + isPlaying );
      MoviePlayerProxy.INSTANCE.notifyPlayingInfo(true);
      return kotlin.Unit.INSTANCE;
    }
    default: {
      com.google.android.exoplayer2.PlaybackException error = (com.google.android.exoplayer2.PlaybackException) second;
      MoviePlayerProxy.logger.error("onPlayerError", error);
      // After logging, a task is queued on the shared GL queue.
      SharedGLQueue.INSTANCE.enqueue(PatcherTask.TASK_8);
      return kotlin.Unit.INSTANCE;
    }
    }
  }
}
