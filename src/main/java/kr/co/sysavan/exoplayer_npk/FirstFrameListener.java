/*
 * Helps awaitReady wait for playback to be ready. Each time the playback state becomes 3, it hands
 * a call to WaitFirstFrameTaskKt.waitFirstFrame to the controller's scope. onRenderedFirstFrame
 * records in firstFrameRendered that a frame has been drawn, so that wait can see it.
 */
package kr.co.sysavan.exoplayer_npk;

public final class FirstFrameListener implements com.google.android.exoplayer2.Player.Listener {
    public final long delayMillis = 1000L;
    public final kotlinx.coroutines.CancellableContinuation continuation;
    public final ExoPlayerController owner;
    public boolean readyForPlayback;
    public boolean firstFrameRendered;

    public FirstFrameListener(ExoPlayerController exoPlayerController, kotlinx.coroutines.CancellableContinuation continuation) {
        this.owner = exoPlayerController;
        this.continuation = continuation;
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        ExoPlayerController.logger.debug("onPlaybackStateChanged(): " + i, null);
        // State 3: player is ready
        if (i == 3) {
            // Each move into state 3 starts another wait, for example when the state returns to
            // ready after buffering.
            com.bumptech.glide.e_2.n(this.owner.scope, null, (scope, c) -> WaitFirstFrameTaskKt.waitFirstFrame(this, this.owner, (kotlin.coroutines.Continuation) c), 3);
        }
    }

    @Override
    public final void onRenderedFirstFrame() {
        ExoPlayerController.logger.debug("onRenderedFirstFrame()", null);
        this.firstFrameRendered = true;
    }
}
