package launch;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy;

/**
 * Queued on SharedGLQueue by the movie player's ready listener (MultiStepLambda kind 16): tells the
 * game on its GL thread that the movie is prepared, with its video size. The last argument is the
 * merged task's kind; 1 is the only one here.
 */
public final class RenderedFrameAction implements Function0<Unit> {
    private final int width;
    private final int height;

    public RenderedFrameAction(int width, int height, int kind) {
        this.width = width;
        this.height = height;
    }

    @Override
    public Unit invoke() {
        MoviePlayerProxy.INSTANCE.nativeNotifyOnPrepareComplete(true, width, height);
        return Unit.INSTANCE;
    }
}
