/*
 * Pauses the shared movie player by launching a PausePlayerContinuation in the controller's own
 * coroutine scope, after writing a verbose log line. The task only starts that work and returns
 * Unit; the pause itself runs later in that scope.
 */
package app.nativebridge;

import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy;
import kr.co.sysavan.exoplayer_npk.ExoPlayerController;
import kr.co.sysavan.exoplayer_npk.PausePlayerContinuation;
import kr.co.sysavan.sscore.Logger2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import com.bumptech.glide.CoroutineBuilders;
import com.bumptech.glide.CoroutineUtils;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class PauseMoviePlayerTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public PauseMoviePlayerTask(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((PauseMoviePlayerTask) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PauseMoviePlayerTask(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        Logger2.verbose(MoviePlayerProxy.logger, "pause()");
        // MoviePlayerProxy.exoPlayerHelper is read once; when no player exists, the call is only
        // logged.
        ExoPlayerController exoPlayerController = MoviePlayerProxy.exoPlayerHelper;
        if (exoPlayerController != null) {
            PausePlayerContinuation pauseTask = new PausePlayerContinuation(exoPlayerController, null);
            // Because the work is launched in exoPlayerController.scope rather than awaited, this
            // task does not wait for the pause to finish.
            CoroutineBuilders.launch(exoPlayerController.scope, null, pauseTask, 3);
        }
        return Unit.INSTANCE;
    }
}
