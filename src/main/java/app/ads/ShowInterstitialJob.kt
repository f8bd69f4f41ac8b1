/*
 * After a 100 ms pause, tells the client "succ" when the result is Success and "fail" for any
 * other result.
 */
package app.ads

import kotlinx.coroutines.delay
import kr.co.sysavan.cocos2dx.common.HostClientProxy

class ShowInterstitialJob(private val result: InterstitialResult) {

    suspend fun run() {
        delay(100L)

        HostClientProxy.sendMessageToClient("showInterstitial_result", if (result == InterstitialResult.Success) "succ" else "fail")
    }
}
