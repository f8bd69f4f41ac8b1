package app.ads

/** How the game's showInterstitial request ended; only Success is reported as "succ". */
enum class InterstitialResult {
    Success,
    FailAlreadyShowing,
    FailNotPreloaded,
    FailToShow,
}
