package membership

import app.membership4.MembershipSession
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kr.co.sysavan.pinkfongid.membership.data.OwnedItem
import app.membership4.MembershipRepository as AppRepository

/**
 * The game's membership (AppConfig.helper, made by MembershipInitializer): the market's receipt
 * repository (appRepository: owned items, purchases), the store page's session (cache), and the
 * owned items the membership cache holds. The game's calls run in its scope (the membership package's functions).
 */
class MembershipRepository(
    @JvmField val appRepository: AppRepository,
    @JvmField val cache: MembershipSession,
) : CoroutineScope {
    override val coroutineContext = SupervisorJob() + Dispatchers.Main
    @JvmField val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /** The owned items as the membership cache holds them now (until its offline expiry). */
    class OwnedItemStore(private val repository: AppRepository) {
        fun getItems(): List<OwnedItem> = repository.getCachedItems()
        val value: List<OwnedItem> get() = getItems()
    }

    @JvmField val ownedItemStore = OwnedItemStore(appRepository)
    @JvmField val ownedItems = ownedItemStore
}
