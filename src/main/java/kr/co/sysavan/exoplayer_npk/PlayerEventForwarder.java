/*
 * Relays player events to the controller's optional listener fields. The end state calls
 * onEndedListener, an error calls onErrorListener, and a playing-state change calls
 * onPlayingChangedListener with the new flag. Each relay passes the controller as the first
 * argument. Each is skipped after release or when its listener is null.
 */
package kr.co.sysavan.exoplayer_npk;

import x8.s_2;

import kotlin.jvm.functions.Function2;

public final class PlayerEventForwarder implements com.google.android.exoplayer2.Player.Listener {
    public final ExoPlayerController owner;

    public PlayerEventForwarder(ExoPlayerController exoPlayerController) {
        this.owner = exoPlayerController;
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        // State 4: playback reached the end
        if (i == 4 && !this.owner.released) {
            kotlin.jvm.functions.Function1 listener = this.owner.onEndedListener;
            if (listener != null) {
                listener.invoke(this.owner);
            }
        }
    }

    @Override
    public final void onPlayerError(com.google.android.exoplayer2.PlaybackException error) {
        s_2.q(error, "error");
        if (!this.owner.released) {
            Function2 listener = this.owner.onErrorListener;
            if (listener != null) {
                listener.invoke(this.owner, error);
            }
        }
    }

    @Override
    public final void onIsPlayingChanged(boolean z) {
        if (!this.owner.released) {
            Function2 listener = this.owner.onPlayingChangedListener;
            if (listener != null) {
                listener.invoke(this.owner, Boolean.valueOf(z));
            }
        }
    }
}
