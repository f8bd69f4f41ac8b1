package app.nativebridge

import android.content.Intent
import kr.co.sysavan.moreapps.MoreAppsActivity
import kr.co.sysavan.sscore.ActivityTracker
import kr.co.sysavan.sscore.AppContext

/** The more-apps page, on the publisher's site. */
const val MORE_APPS_URL = "https://www.publisher.example/moreapps/"

/**
 * MembershipProxy.moreApps: opens the more-apps page (MoreAppsActivity with its start URL) over
 * the game, then tells the game's side that the page was entered (`_moreapps_entered`, which
 * starts the review request).
 */
suspend fun moreAppsTask() {
    val context = ActivityTracker.getCurrentActivity() ?: AppContext.getSharedApplication()
    val intent = Intent(context, MoreAppsActivity::class.java).putExtra("startUrl", MORE_APPS_URL)
    if (context === AppContext.getSharedApplication()) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
    moreAppsDelayTask()
}
