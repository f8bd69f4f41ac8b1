/*
 * Maps a view-mode code to a resize mode on the shared player's StyledPlayerView, and logs a
 * warning for codes it does not know. Nothing happens when no controller or player view exists.
 */
package app.nativebridge;

import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy;
import kr.co.sysavan.exoplayer_npk.ExoPlayerController;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import com.bumptech.glide.CoroutineUtils;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SetResizeModeTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int mode;

    public SetResizeModeTask(int mode, Continuation continuation) {
        super(2, continuation);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SetResizeModeTask) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetResizeModeTask(this.mode, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        ExoPlayerController exoPlayerController = MoviePlayerProxy.exoPlayerHelper;
        if (exoPlayerController != null) {
            StyledPlayerView playerView = exoPlayerController.playerView;
            if (playerView != null) {
                // Only the low byte is matched, so 0x105 (261) acts as 5; an unknown code is
                // logged with its full value, not the masked one.
                int n = this.mode;
                // only the low byte selects the view mode
                switch (n & 0xFF) {
                    case 0: {
                        // Resize modes follow AspectRatioFrameLayout: 0 fit, 1 fixed width, 2
                        // fixed height, 3 fill, 4 zoom. So code 0 fills the view.
                        playerView.setResizeMode(3);
                        break;
                    }
                    default: {
                        // Low-byte values 1 and 6 to 255 land here; for example 1 logs Unknown
                        // viewmode:1 and leaves the resize mode unchanged.
                        MoviePlayerProxy.logger.warning("Unknown viewmode:" + n, null);
                        break;
                    }
                    case 5: {
                        // Code 5 fits the whole frame inside the view.
                        playerView.setResizeMode(0);
                        break;
                    }
                    case 4: {
                        // Code 4 zooms.
                        playerView.setResizeMode(4);
                        break;
                    }
                    case 3: {
                        // Code 3 fixes the height.
                        playerView.setResizeMode(2);
                        break;
                    }
                    case 2: {
                        // Code 2 fixes the width.
                        playerView.setResizeMode(1);
                        break;
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
