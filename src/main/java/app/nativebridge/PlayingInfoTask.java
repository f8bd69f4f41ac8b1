/*
 * Sends the player's playing flag, position and duration to native code through
 * MoviePlayerProxy.nativeNotifyOnPlayingInfo when run.
 */
package app.nativebridge;

import kotlin.jvm.internal.Lambda;

import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class PlayingInfoTask extends Lambda implements Function0 {
    public final boolean playing;
    public final int position;
    public final int duration;

    /**
     * The constructor takes position, duration, playing, while the native call takes playing
     * first; for example (1500, 60000, true) becomes (true, 1500, 60000).
     */
    public PlayingInfoTask(int position, int duration, boolean playing) {
        super(0);
        this.playing = playing;
        this.position = position;
        this.duration = duration;
    }

    @Override
    public final Object invoke() {
        MoviePlayerProxy moviePlayerProxy = MoviePlayerProxy.INSTANCE;
        boolean bl = this.playing;
        int n = this.position;
        moviePlayerProxy.nativeNotifyOnPlayingInfo(bl, n, this.duration);
        return Unit.INSTANCE;
    }
}
