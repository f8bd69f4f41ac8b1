/*
 * Wraps the activity and request code in a LoginRequest and suspends on the view model manager's
 * login call.
 */
package app.membership3

import android.app.Activity
import kr.co.sysavan.pinkfongid.membership.data.request.LoginRequest

/**
 * 로그인 처리
 */
internal suspend fun MembershipPurchaseViewModel.loginFromActivity(activity: Activity, requestCode: Int) {
    this@loginFromActivity.manager.login(LoginRequest(activity, requestCode))
}
