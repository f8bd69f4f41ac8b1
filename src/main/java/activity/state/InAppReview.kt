package activity.state

import android.app.Activity
import android.content.Context
import androidx.core.content.edit
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.gms.internal.ads.xi
import kotlinx.coroutines.tasks.await
import kr.co.sysavan.sscore.AppContext
import kr.co.sysavan.sscore.LaunchTracker
import java.util.concurrent.TimeUnit

object InAppReview {

    private val logger = xi.q { }

    private val prefs = lazy {
        AppContext.sharedApplication.getSharedPreferences("in_app_review", Context.MODE_PRIVATE)
    }

    /**
     * 인앱 리뷰 요청. 너무 자주 띄우는 것을 막기 위해 한 번 띄웠던 때로부터 실행 횟수가 많아야만 실제 요청이 한다.
     * @param activity 액티비티
     * @param requiredStarts 요구되는 앱 시작 횟수
     * @param force true 이면 요구 시작 횟수를 만족하지 않아도 강제로 띄운다.
     */
    suspend fun requestReview(activity: Activity?, requiredStarts: Int, force: Boolean) {
        // Returns without checking or updating the stored show time.
        if (activity == null) return

        // force skips both checks. A missing LAST_SHOWN_MILLIS reads as 0, so a first request
        // passes the 30-day check and is limited only by the launch count.
        val canLaunch = when (force) {
            true -> true
            else -> {
                //한 번 띄웠던 때로부터 30일은 지난 후
                val pref = prefs.value
                (System.currentTimeMillis() - pref.getLong("LAST_SHOWN_MILLIS", 0)) >= TimeUnit.DAYS.toMillis(30L)
                        //그러나 실행횟수 n0 이상 된 심벌만 통과
                        && ((LaunchTracker.read(LaunchTracker.launchCount) as Int?) ?: 0) >= requiredStarts
            }
        }

        if (canLaunch.not()) return

        (activity.applicationContext ?: activity).let { ctx ->

            val manager = ReviewManagerFactory.create(ctx)
            try {
                val info = manager.requestReviewFlow().await()
                manager.launchReviewFlow(activity, info).await()
                //edit
                val pref = prefs.value
                // Written only after both review calls return without throwing, so a failed
                // attempt does not start a new 30-day wait.
                pref.edit {
                    putLong("LAST_SHOWN_MILLIS", System.currentTimeMillis())
                }
                logger.debug("launchedReview")
            } catch (t: Throwable) {
                // Failures inside the review calls are logged, not rethrown to the caller.
                logger.error("showInAppReview", t)
            }
        }
    }
}
