package ads

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ads.InterstitialResult
import app.ads.ShowInterstitialJob
import kotlinx.coroutines.launch

/** Reports a showInterstitial outcome to the game (ShowInterstitialJob) from the activity's scope. */
class AdResultCallback(private val activity: LifecycleOwner, private val kind: Int) {
    fun c(result: InterstitialResult) {
        activity.lifecycleScope.launch { ShowInterstitialJob(result).run() }
    }
}
