package app.ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/** The shown interstitial's end: dismissed by the player (Success) or failed to show (FailToShow). */
class FullScreenAdCallback(private val onResult: (InterstitialResult) -> Unit) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        onResult(InterstitialResult.Success)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        onResult(InterstitialResult.FailToShow)
    }
}
