package kr.co.sysavan.exoplayer_npk;

import kotlinx.coroutines.a0_2;

import za.p_2;

/**
 * Coroutine body that starts playback when it runs. Calls arriving after release do nothing.
 */
public final class PlayPlayerContinuation extends ua.f_2 implements p_2 {
    public final ExoPlayerController owner;

    public PlayPlayerContinuation(ExoPlayerController exoPlayerController, sa.d_2 continuation) {
        super(2, continuation);
        this.owner = exoPlayerController;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        // A fresh instance is made for each call and run directly.
        PlayPlayerContinuation task = (PlayPlayerContinuation) g((a0_2) obj, (sa.d_2) obj2);
        qa.h_2 unit = qa.h_2.a;
        task.k(unit);
        return unit;
    }

    @Override
    public final sa.d_2 g(Object obj, sa.d_2 continuation) {
        return new PlayPlayerContinuation(this.owner, continuation);
    }

    @Override
    public final Object k(Object obj) {
        ta.a_2 suspended = ta.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.F(obj);
        // Checked at run time, because release may happen between launch and execution.
        if (!this.owner.released) {
            this.owner.player.P(true);
        }
        return qa.h_2.a;
    }
}
