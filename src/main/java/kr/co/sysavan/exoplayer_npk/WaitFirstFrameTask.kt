/*
 * Waits up to delayMillis for the listener to see a first frame, then resumes its stored
 * continuation with true, or with false on timeout. readyForPlayback keeps the continuation from
 * being resumed twice, and the finally block detaches the listener from the player in every case.
 */
package kr.co.sysavan.exoplayer_npk

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume

suspend fun waitFirstFrame(enabled: FirstFrameListener,
                    player: ExoPlayerController) {
    try {
        try {
            withTimeout(enabled.delayMillis) {
                awaitFirstFrame(enabled)
            }

            if (!enabled.readyForPlayback) {
                enabled.readyForPlayback = true
                enabled.continuation.resume(true)
            }

        } catch (e: TimeoutCancellationException) {
            ExoPlayerController.logger.error("WaitRenderedFirstFrame timeout!!", null)
            if (!enabled.readyForPlayback) {
                enabled.readyForPlayback = true
                enabled.continuation.resume(false)
            }
        }

    } finally {
        player.player.removeListener(enabled)
    }
}
