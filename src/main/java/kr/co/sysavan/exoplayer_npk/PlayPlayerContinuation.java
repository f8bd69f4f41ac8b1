/*
 * Coroutine body that starts the controller's player by setting play-when-ready, and does nothing
 * once the controller is released. invoke uses create to build a fresh instance for the given
 * scope and continuation, then runs its body at once. The body never suspends, so the result is
 * always Unit.
 */
package kr.co.sysavan.exoplayer_npk;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

public final class PlayPlayerContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final ExoPlayerController owner;

    public PlayPlayerContinuation(ExoPlayerController exoPlayerController, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = exoPlayerController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PlayPlayerContinuation task = (PlayPlayerContinuation) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new PlayPlayerContinuation(this.owner, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.F(obj);
        // Without this check a play request scheduled before release would call into a player that
        // has already been released.
        if (!this.owner.released) {
            this.owner.player.setPlayWhenReady(true);
        }
        return kotlin.Unit.INSTANCE;
    }
}
