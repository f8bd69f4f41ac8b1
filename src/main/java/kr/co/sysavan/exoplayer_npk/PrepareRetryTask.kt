/*
 * Loads a URI into the wrapped player with playback paused, waiting until at least 400 ms have
 * passed since startTimeMillis before preparing. Preparation is handed to
 * ExoPlayerController.awaitReady together with the current continuation, and its result is read as
 * a Boolean. If that result is false and the player is still live, the player is stopped and
 * prepared once more. Afterwards onReadyListener runs unless the player was released, and loadJob
 * is cleared on every exit.
 */
package kr.co.sysavan.exoplayer_npk

import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import kotlinx.coroutines.delay
import kr.co.sysavan.sscore.Logger2
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun prepareRetry(player: ExoPlayerController,uri: Uri) {
    if (player.released) {
        player.loadJob = null
        return
    }

    player.player.setPlayWhenReady(false)
    val elapsed = System.currentTimeMillis() - player.startTimeMillis
    when {
        // Pads the wait to 400 ms from the start, so 150 ms elapsed gives a 250 ms delay.
        elapsed < 400 -> delay(400 - elapsed)
    }

    val item = MediaItem.Builder()
        .apply {
            setUri(uri)
        }
        .build()

    val ready = suspendCoroutineUninterceptedOrReturn<Any?> { ExoPlayerController.awaitReady(player, { player.player.setMediaItem(item); player.player.prepare() }, it) } as Boolean
    if (ready.not()) {
        //불능에 빠진 경우
        if (player.released) {
            //릴리즈 되었다면 그냥 끝내면 된다.
        } else {

            Logger2.info(ExoPlayerController.logger, "Prepare again to avoid bug.")
            //로딩된 상태를 초기화하는 작업
            val exoPlayer = player.player
            exoPlayer.stop()

            // The result of this second attempt is not checked; the listener below runs either
            // way.
            suspendCoroutineUninterceptedOrReturn<Any?> { ExoPlayerController.awaitReady(player, { player.player.prepare() }, it) }

        }
    }

    if (player.released.not()) {
        player.onReadyListener?.invoke(player)
    }
    player.loadJob = null

}
