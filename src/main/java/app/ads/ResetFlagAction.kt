package app.ads

/** Ends a preload: another one may start. */
class ResetFlagAction(private val manager: InterstitialManager) {
    fun run() {
        manager.isLoading = false
    }
}
