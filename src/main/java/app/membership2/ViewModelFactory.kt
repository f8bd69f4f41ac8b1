/*
 * Builds the membership purchase view model from the session and state reducer, and refuses to
 * build anything unless the app config is an InteractiveConfig.
 */
package app.membership2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.membership3.MembershipPurchaseViewModel
import app.membership4.MembershipSession
import app.settings.InteractiveConfig
import billing.AppConfig
import kr.co.sysavan.pinkfongid.membership.data.Product

class ViewModelFactory(
    private val repository: MembershipSession,
    private val caseHandler: StateReducer
): ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        if (AppConfig.config.config !is InteractiveConfig) throw IllegalArgumentException()

        // Returns this view model whatever class was requested, through an unchecked cast.
        return MembershipPurchaseViewModel(repository, caseHandler) as T
    }
}
