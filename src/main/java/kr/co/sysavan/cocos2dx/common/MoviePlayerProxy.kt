/*
 * Bridges static calls from other code to a single ExoPlayer-based movie player shown inside a
 * host view. setPlaceHolder must come before createExoPlayer, which replaces any existing
 * controller with a new StyledPlayerView and ExoPlayerController, sets its listeners and reapplies
 * the saved view mode. Each command method launches its matching task on the current activity's
 * lifecycleScope, so a command issued while no activity exists is dropped. notifyPlayingInfo reads
 * position, duration and play state from the controller and queues them on SharedGLQueue.
 */
package kr.co.sysavan.cocos2dx.common

import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.click.delayedRepeatTask
import app.nativebridge.EndMoviePlayerTask
import app.statistics.MultiStepLambda
import coroutine.state.ContextCombiner
import app.nativebridge.LoadMovieTask
import app.nativebridge.moviePlayerNotifyTask
import app.nativebridge.PauseMoviePlayerTask
import app.nativebridge.PlayMoviePlayerTask
import app.nativebridge.PlayNpkEntityTask
import app.nativebridge.PlayingInfoTask
import app.nativebridge.SeekMoviePlayerTask
import app.nativebridge.SetResizeModeTask
import app.nativebridge.StartMoviePlayerTask
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.gms.internal.ads.xi
import kotlinx.coroutines.launch
import kr.co.sysavan.exoplayer_npk.ExoPlayerController
import kr.co.sysavan.sscore.Logger2
import kr.co.sysavan.ssgamelib.SharedGLQueue
import org.cocos2dx.lib.Cocos2dxActivity
import java.lang.ref.WeakReference

object MoviePlayerProxy {
    @JvmField
    val logger: Logger2 = xi.q { "MoviePlayerProxy" }

    @JvmField
    var placeHolder: WeakReference<ViewGroup> = WeakReference(null)

    @JvmField
    var exoPlayerHelper: ExoPlayerController? = null

    @Suppress("unused")
    @JvmStatic
    fun setPlaceHolder(viewGroup: ViewGroup) {
        placeHolder = WeakReference(viewGroup)
    }

    @Suppress("unused")
    @JvmStatic
    fun loadMovie(path: String) {
        // When no activity is present, mainScope is null and the load request is silently skipped.
        mainScope?.launch {
            LoadMovieTask(path, null).invokeSuspend(Unit)
        }
    }

    @Suppress("unused")
    @JvmStatic
    fun loadMovieNPK(npkPath: String, movieName: String, imgName: String) {
        mainScope?.launch {
            PlayNpkEntityTask(npkPath, movieName, null).invokeSuspend(Unit)
        }
    }

    @Suppress("unused")
    @JvmStatic
    fun seek(targetTime: Int) {
        mainScope?.launch {
            SeekMoviePlayerTask(targetTime, null).invokeSuspend(Unit)
        }
    }

    @Suppress("unused")
    @JvmStatic
    fun pause() {
        mainScope?.launch {
            PauseMoviePlayerTask(null).invokeSuspend(Unit)
        }
    }

    @Suppress("unused")
    @JvmStatic
    fun play() {
        mainScope?.launch {
            PlayMoviePlayerTask(null).invokeSuspend(Unit)
        }
    }

    @Suppress("unused")
    @JvmStatic
    fun endMoviePlayer() {
        mainScope?.launch {
            EndMoviePlayerTask(null).invokeSuspend(Unit)
        }
    }

    @Suppress("unused")
    @JvmStatic
    fun startMoviePlayer() {
        mainScope?.launch {
            StartMoviePlayerTask(null).invokeSuspend(Unit)
        }
    }

    @Suppress("unused")
    fun notifyPlayingInfo(bNotifyAlways: Boolean = false) {
        exoPlayerHelper?.let { helper ->
            val player = helper.player
            // Without the flag, a paused or stopped player reports nothing; passing true forces
            // one report, for example right after a pause.
            if (bNotifyAlways || player.isPlaying) {
                val isPlaying = player.isPlaying
                // ExoPlayer gives milliseconds as Long; both values are narrowed to Int here.
                val curTime = player.currentPosition.toInt()
                val duration = player.duration.toInt()
                // The snapshot is queued on SharedGLQueue rather than handed over directly from
                // this thread.
                SharedGLQueue.INSTANCE.enqueue(
                    PlayingInfoTask(curTime, duration, isPlaying)
                )
            }
        }
    }

    const val VIEWMODE_SCALE_FIT_XY = 0               // 컨텐츠의 크기를 View 크기에 맞춤.
    const val VIEWMODE_SCALE_ORIGINAL = 1             // 원본 크기 기준으로 보여줌.
    const val VIEWMODE_SCALE_FIT_WIDTH = 2            // Width 기준으로 컨텐츠의 크기를 View 크기에 맞춤. 가로세로 비율 유지.
    const val VIEWMODE_SCALE_FIT_HEIGHT = 3           // Height 기준으로 컨텐츠의 크기를 View 크기에 맞춤. 가로세로 비율 유지.
    const val VIEWMODE_SCALE_FULL_CROP = 4            // View 크기에 빈공간이 없도록 꽉 채움. 가로세로 비율 유지.
    const val VIEWMODE_SCALE_FULL_INSIDE = 5          // 가로세로 비율을 유지. 전체 영상은 보이며 View 의 중앙에 배치.
    const val VIEWMODE_CUSTOM = 65535
    /**
     * Remembered so a controller created later can have the same mode applied.
     */
    private var viewModeScale: Int = 0

    @Suppress("unused")
    @JvmStatic
    fun setViewMode(viewScaleMode: Int){
        viewModeScale = viewScaleMode
        // Runs on the controller's own scope; with no controller yet, the mode is only stored.
        exoPlayerHelper?.scope?.launch {
            SetResizeModeTask(viewScaleMode, null).invokeSuspend(Unit)
        }
    }

    fun createExoPlayer() {
        // Releasing first means at most one controller owns a player at a time.
        exoPlayerHelper?.release()
        exoPlayerHelper = null

        placeHolder.get()!!.let { viewGroup ->
            viewGroup.removeAllViews()
            val movieView = StyledPlayerView(viewGroup.context)
            // -1 for both sizes is MATCH_PARENT, so the player view fills the placeholder.
            viewGroup.addView(movieView, -1, -1)
            val exoPlayer = ExoPlayerController(Cocos2dxActivity.getActivity()!!, movieView).also { player ->
                player.onEndedListener = MultiStepLambda.KIND_15
                player.onReadyListener = MultiStepLambda.KIND_16
                player.onPlayingChangedListener = ContextCombiner.ON_IS_PLAYING_CHANGED
                player.onErrorListener = ContextCombiner.ON_PLAYER_ERROR
                // The repeating notify task runs in the new controller's scope with arguments 0
                // and 1000.
                player.scope.launch {
                    delayedRepeatTask(
                        0,
                        1000,
                        ::moviePlayerNotifyTask
                    )
                }
            }
            exoPlayerHelper = exoPlayer
            // Called after exoPlayerHelper is set, so setViewMode finds the new controller and
            // launches the resize task.
            setViewMode(viewModeScale)
        }
    }

    private val mainScope
        get() = Cocos2dxActivity.getActivity()?.lifecycleScope

    /**
     * Implemented in native code; calls fail unless the native library providing them is loaded.
     */
    external fun nativeNotifyOnMoviePlayerComplete()
    external fun nativeNotifyOnMoviePlayerError()
    external fun nativeNotifyOnPrepareComplete(isSuccess: Boolean, width: Int, height: Int)
    external fun nativeNotifyOnPlayingInfo(isPlaying: Boolean, curPos: Int, duration: Int)
    external fun nativeNotifyOnScreenShotReceived(data: ByteArray?)
}
