/*
 * Moves the shared ExoPlayer to a millisecond position within the current media item, and does
 * nothing when no controller or player exists.
 */
package app.nativebridge;

import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy;
import kr.co.sysavan.exoplayer_npk.ExoPlayerController;

import com.google.android.exoplayer2.ExoPlayer;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import com.bumptech.glide.CoroutineUtils;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SeekMoviePlayerTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int position;

    public SeekMoviePlayerTask(int position, Continuation continuation) {
        super(2, continuation);
        this.position = position;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SeekMoviePlayerTask) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SeekMoviePlayerTask(this.position, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        ExoPlayerController exoPlayerController = MoviePlayerProxy.exoPlayerHelper;
        if (exoPlayerController != null) {
            // The player field can be null even when the controller exists, so both are checked.
            ExoPlayer playerControl = exoPlayerController.player;
            if (playerControl != null) {
                // The int widens to long without loss, so 90,000 becomes 90,000 ms. seekTo keeps
                // the current media item index, so only the position changes.
                long positionMs = this.position;
                playerControl.seekTo(playerControl.getCurrentMediaItemIndex(), positionMs);
            }
        }
        return Unit.INSTANCE;
    }
}
