/*
 * Prepares the shared movie player. It logs the start, switches the cocos2d-x surface view to
 * translucent and asks MoviePlayerProxy to create the ExoPlayer.
 */
package app.nativebridge;

import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import com.bumptech.glide.CoroutineUtils;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class StartMoviePlayerTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public StartMoviePlayerTask(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((StartMoviePlayerTask) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StartMoviePlayerTask(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        MoviePlayerProxy.logger.debug("startMoviePlayer", null);
        // The surface is made translucent before the player is created; CreateCameraHelperTask
        // makes the same change before adding its camera view.
        Cocos2dxGLSurfaceView.setFormatTranslucent();
        MoviePlayerProxy moviePlayerProxy = MoviePlayerProxy.INSTANCE;
        // createExoPlayer is called on every run without first checking
        // MoviePlayerProxy.exoPlayerHelper.
        moviePlayerProxy.createExoPlayer();
        return Unit.INSTANCE;
    }
}
