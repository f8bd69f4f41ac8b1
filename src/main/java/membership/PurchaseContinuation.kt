/*
 * Passes the purchase parameters to appRepository.purchase and returns its owned-items result
 * unchanged; purchaseResult calls this on the dispatcher.
 */
package membership

import kr.co.sysavan.pinkfongid.membership.data.OwnedItem
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.param.PurchaseParams

internal suspend inline fun MembershipRepository.purchase(purchaseParams: PurchaseParams) :Result<List<OwnedItem>?> {
    return appRepository.purchase(purchaseParams)
}
