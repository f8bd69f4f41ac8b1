/*
 * Starts playback on the shared movie player by launching a PlayPlayerContinuation in the
 * controller's own coroutine scope, after writing a verbose log line. The task only starts that
 * work and returns Unit; playback begins later in that scope.
 */
package app.nativebridge;

import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy;
import kr.co.sysavan.exoplayer_npk.ExoPlayerController;
import kr.co.sysavan.exoplayer_npk.PlayPlayerContinuation;
import kr.co.sysavan.sscore.Logger2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import com.bumptech.glide.CoroutineBuilders;
import com.bumptech.glide.CoroutineUtils;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class PlayMoviePlayerTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public PlayMoviePlayerTask(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((PlayMoviePlayerTask) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlayMoviePlayerTask(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        Logger2.verbose(MoviePlayerProxy.logger, "play()");
        // The controller is read once from MoviePlayerProxy; when it is null, the play request is
        // only logged.
        ExoPlayerController exoPlayerController = MoviePlayerProxy.exoPlayerHelper;
        if (exoPlayerController != null) {
            PlayPlayerContinuation playTask = new PlayPlayerContinuation(exoPlayerController, null);
            // Because the work is launched in the controller's scope and not awaited, play may not
            // have begun when this task returns.
            CoroutineBuilders.launch(exoPlayerController.scope, null, playTask, 3);
        }
        return Unit.INSTANCE;
    }
}
