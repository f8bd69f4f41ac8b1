package app.ads

import app.callbacks.MultiCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.installations.FirebaseInstallations
import kr.co.sysavan.mothergoose.GameActivity

/**
 * The first fetch has ended (fetched or not): the values the config holds are now final. In test
 * mode the keys and values are shown with the Firebase installation id (MultiCallback kind 7).
 */
class RemoteConfigListener(private val activity: GameActivity, private val isTestMode: Boolean) : OnCompleteListener<Boolean> {
    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<Boolean>) {
        GameActivity.logger.debug("fetchAndActivate ${task.isSuccessful} testMode=$isTestMode", task.exception)
        activity.flow.value = true
        if (isTestMode) {
            FirebaseInstallations.getInstance().id.addOnCompleteListener(MultiCallback(7, activity) as OnCompleteListener<String>)
        }
    }
}
