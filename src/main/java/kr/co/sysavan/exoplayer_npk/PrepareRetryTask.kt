package kr.co.sysavan.exoplayer_npk

import android.net.Uri
import a4.v0_2
import d5.c_2
import kotlinx.coroutines.delay
import kr.co.sysavan.sscore.Logger2
import coroutine.state.y_2
import app.statistics.b_2

suspend fun prepareRetry(player: ExoPlayerController,uri: Uri) {
    // A released player gets no retry, but loadJob is still cleared.
    if (player.released) {
        player.loadJob = null
        return
    }

    player.player.P(false)
    // Keeps at least 400 ms after startTimeMillis: after 150 ms it waits 250 more, and after 400
    // or more it does not wait.
    val elapsed = System.currentTimeMillis() - player.startTimeMillis
    when {
        elapsed < 400 -> delay(400 - elapsed)
    }

    val item = v0_2()
        .apply {
            this.b = uri
        }
        .a()

    // A false result means the player got stuck.
    val ready = player.awaitReady(b_2(2, player, item)) as Boolean
    if (ready.not()) {
        //불능에 빠진 경우
        if (player.released) {
            //릴리즈 되었다면 그냥 끝내면 된다.
        } else {

            Logger2.info(ExoPlayerController.logger, "Prepare again to avoid bug.")
            //로딩된 상태를 초기화하는 작업
            val exoPlayer = player.player
            exoPlayer.Y()
            exoPlayer.Y()
            val allowHiddenMediaControl = exoPlayer.A()
            exoPlayer.A.e(1, allowHiddenMediaControl)
            exoPlayer.T(null)
            exoPlayer.c0 = c_2.G

            // This result is not checked, so the ready listener runs either way.
            player.awaitReady(y_2(6, player))

        }
    }

    if (player.released.not()) {
        player.onReadyListener?.c(player)
    }
    // Cleared on every path, released or not.
    player.loadJob = null

}
