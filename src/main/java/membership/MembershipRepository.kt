package membership

import app.membership4.MembershipSession
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kr.co.sysavan.pinkfongid.membership.data.OwnedItem

/**
 * The game's membership repository (AppConfig.helper, built by MembershipInitializer from the
 * market's receipt repository and the store's session). The game's calls run on its main scope;
 * the extensions in this package (sync, purchaseResult, fetchResult) do their work on dispatcher.
 */
class MembershipRepository(
    val appRepository: app.membership4.MembershipRepository,
    val cache: MembershipSession,
) : CoroutineScope by MainScope() {

    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /** The owned items the membership server last answered, as cached (offline expiry applied). */
    @JvmField
    val ownedItemStore = OwnedItemStore(appRepository)

    /** The same items, read as a value (LogoutTask asks whether any is still owned). */
    @JvmField
    val ownedItems = ownedItemStore

    class OwnedItemStore(private val repository: app.membership4.MembershipRepository) {
        val items: List<OwnedItem> get() = repository.getCachedItems()
        val value: List<OwnedItem> get() = items
    }
}
