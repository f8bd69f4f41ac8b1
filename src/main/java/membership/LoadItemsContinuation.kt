/*
 * Delegates straight to appRepository.fetchProducts and returns its result without clearing any
 * cache first.
 */
package membership

import kr.co.sysavan.pinkfongid.membership.data.OwnedItem
import kr.co.sysavan.pinkfongid.membership.data.Result

internal suspend inline fun MembershipRepository.loadItems() :Result<List<OwnedItem>?> {
    return appRepository.fetchProducts()
}
