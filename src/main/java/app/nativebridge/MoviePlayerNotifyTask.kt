/*
 * Suspending wrapper that asks the movie player proxy to report its playing info.
 */
package app.nativebridge

import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy

internal suspend fun moviePlayerNotifyTask() {
    MoviePlayerProxy.notifyPlayingInfo()
}
