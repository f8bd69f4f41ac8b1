/*
 * Asks InAppReview for a review prompt with the value 3, passing the test-mode flag, which is read
 * on Dispatchers.IO off the calling thread.
 */
package app.ads

import activity.state.InAppReview
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.sysavan.mothergoose.GameActivity
import kr.co.sysavan.sscore.SSSharedHelper

class AdStateJob(private val activity: GameActivity) {

    suspend fun run() {
        InAppReview.requestReview(
            activity,
            3,
            withContext(Dispatchers.IO) {
                SSSharedHelper.isTestMode()
            }
        )
    }
}
