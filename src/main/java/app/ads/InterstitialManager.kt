package app.ads

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The game screen's AdMob interstitial: at most one loaded ad, kept until the game shows it.
 * GameActivity puts the test device ids in the request configuration and shows the ad.
 */
class InterstitialManager(@JvmField val activity: AppCompatActivity) {
    @JvmField
    val testDeviceIds: MutableSet<String> = LinkedHashSet()

    @JvmField
    var interstitialAd: InterstitialAd? = null

    @JvmField
    var isShowing = false

    @JvmField
    var isLoading = false

    /** Loads an ad with retries (RetryFetchJob) unless one is loaded or loading. */
    fun preload() {
        if (isLoading || interstitialAd != null) return
        isLoading = true
        activity.lifecycleScope.launch { RetryFetchJob(this@InterstitialManager).run() }
    }

    /** One load attempt: the ad, or null when it failed to load. */
    suspend fun loadAd(): InterstitialAd? = suspendCancellableCoroutine { cont ->
        InterstitialAd.load(activity, AD_UNIT_ID, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                cont.resume(ad)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                cont.resume(null)
            }
        })
    }

    companion object {
        /** Google's sample interstitial unit; the app's own unit id is not in these files. */
        const val AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712"
    }
}
