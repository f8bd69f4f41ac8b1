/*
 * Sets up the activity's remote config. In test mode it first sets the minimum fetch interval to
 * zero, then installs params as defaults, then fetches and activates. RemoteConfigListener
 * receives the outcome along with the test-mode flag.
 */
package app.ads

import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.sysavan.mothergoose.GameActivity
import kr.co.sysavan.sscore.SSSharedHelper

class InitRemoteConfigJob(private val activity: GameActivity) {

    suspend fun run() {
        val isTestMode = withContext(Dispatchers.IO) {
            SSSharedHelper.isTestMode()
        }

        if (isTestMode) {
            activity.settings.setConfigSettingsAsync(remoteConfigSettings {
                // Zero means no throttling, so each test-mode fetch reaches the server.
                minimumFetchIntervalInSeconds = 0
            })
        }

        activity.settings.setDefaultsAsync(activity.params)

        // The listener is scoped to the activity, so it is removed when the activity stops.
        activity.settings.fetchAndActivate()
            .addOnCompleteListener(activity, RemoteConfigListener(activity, isTestMode))
    }
}
