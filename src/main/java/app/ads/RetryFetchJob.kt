package app.ads

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class RetryFetchJob(private val block: InterstitialManager) {

    // Tries to load an ad up to 10 times, waiting 3 seconds after each failed attempt
    suspend fun run() {
        try {
            repeat(10) {
                val ad = block.loadAd()
                // Stores null too, so a failed attempt clears any earlier ad.
                block.interstitialAd = ad
                if (ad != null) return

                delay(3000L)
            }
        } finally {
            // NonCancellable lets the reset finish even when the job is cancelled.
            withContext(NonCancellable) {
                ResetFlagAction(block).run()
            }
        }
    }
}
