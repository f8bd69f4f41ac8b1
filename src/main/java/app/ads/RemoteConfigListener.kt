package app.ads

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kr.co.sysavan.mothergoose.GameActivity

/** The first fetch has ended (fetched or not): the values the config holds are now final. */
class RemoteConfigListener(private val activity: GameActivity, private val isTestMode: Boolean) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        GameActivity.logger.debug("fetchAndActivate ${task.isSuccessful} testMode=$isTestMode", task.exception)
        activity.flow.value = true
    }
}
