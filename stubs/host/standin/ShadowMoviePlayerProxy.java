/*
 * Stands in for the native game's side of MoviePlayerProxy (libcocos2dcpp, not here): records the
 * movie player's reports (instance natives of the Kotlin object) in NativeLog.
 */
package standin;

import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MoviePlayerProxy.class)
public class ShadowMoviePlayerProxy {
    @Implementation
    protected void nativeNotifyOnMoviePlayerComplete() {
        NativeLog.record("MoviePlayerProxy.nativeNotifyOnMoviePlayerComplete");
    }

    @Implementation
    protected void nativeNotifyOnMoviePlayerError() {
        NativeLog.record("MoviePlayerProxy.nativeNotifyOnMoviePlayerError");
    }

    @Implementation
    protected void nativeNotifyOnPrepareComplete(boolean isSuccess, int width, int height) {
        NativeLog.record("MoviePlayerProxy.nativeNotifyOnPrepareComplete", isSuccess, width, height);
    }

    @Implementation
    protected void nativeNotifyOnPlayingInfo(boolean isPlaying, int curPos, int duration) {
        NativeLog.record("MoviePlayerProxy.nativeNotifyOnPlayingInfo", isPlaying, curPos, duration);
    }

    @Implementation
    protected void nativeNotifyOnScreenShotReceived(byte[] data) {
        NativeLog.record("MoviePlayerProxy.nativeNotifyOnScreenShotReceived", (Object) data);
    }
}
