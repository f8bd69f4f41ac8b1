/*
 * Runs clearCache on the repository's dispatcher and passes its result, whether success or error,
 * to the callback.
 */
package membership

import kotlinx.coroutines.withContext

import kr.co.sysavan.pinkfongid.membership.data.OwnedItem
import kr.co.sysavan.pinkfongid.membership.data.Result

suspend fun MembershipRepository.fetchResult(callback: (Result<List<OwnedItem>?>) -> Unit) {
    val result = withContext(dispatcher) {
        clearCache()
    }

    return callback(result)
}
