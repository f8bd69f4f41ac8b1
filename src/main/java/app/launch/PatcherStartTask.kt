/*
 * Sets up an AdHost on the current Cocos2dx activity and runs the patch coroutine on the default
 * dispatcher. It then queues onPatcherStarted on the GL queue, returning early if there is no
 * activity.
 */
package app.launch

import app.core.AppServices
import app.patch.AdHost
import app.patch.startPatchCoroutine
import com.google.android.gms.internal.ads.ml
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.sysavan.SSGamePatcher
import kr.co.sysavan.ssgamelib.SharedGLQueue
import org.cocos2dx.lib.Cocos2dxActivity

/** 패처 시작 작업 */
suspend fun patcherStartTask() {
    val patchActivity = Cocos2dxActivity.getActivity() ?: return
    val adHost = app.patch.AdHost(patchActivity).apply {
        interstitialAd = ml.W
        bannerAd = AppServices.defaultBannerAd
        // The ad host is visible only when the patcher cannot start without version info.
        visible = !SSGamePatcher.startableWithoutVersionInfo
    }
    withContext(Dispatchers.Default) {
        app.patch.startPatchCoroutine(adHost)
    }
    SharedGLQueue.INSTANCE.enqueue(onPatcherStarted)
}
