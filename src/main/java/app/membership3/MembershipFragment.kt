/*
 * Builds the membership page's product list and connects it to the view model that the activity
 * and its popups share. onCreateView inflates the layout, binds the views and gives the close and
 * retry buttons their listeners. onViewCreated then builds a ProductSectionAdapter whose eleven
 * callbacks send list actions to the view model or to action lambdas, and observes the view
 * model's LiveData for the view's lifetime. The views must be bound before onViewCreated reads
 * them. Membership data loads only when the fragment is created fresh.
 */
package app.membership3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.MultiCallback
import app.membership2.InteractiveEntry
import app.membership2.ProductEntry
import app.membership2.ProductSectionAdapter
import com.google.android.gms.internal.ads.ln1
import kr.co.sysavan.ssgamelib.R

/**
 * The membership page's product list: products, banner, notices and footer in one list, loaded
 * when the page opens. The view model is the activity's, shared with the popups.
 */
class MembershipFragment : Fragment() {

    /**
     * activityViewModels returns the same instance to every fragment of the activity, so state set
     * here is seen by the popups and outlives this fragment's view.
     */
    val vm: MembershipPurchaseViewModel by activityViewModels()

    /**
     * Stays null until onViewCreated builds the adapter.
     */
    @JvmField var productListAdapter: ProductSectionAdapter? = null
    @JvmField var networkErrorView: View? = null
    @JvmField val hiddenClickTracker = ln1()
    /**
     * These lateinit views are set in onCreateView; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var productListView: RecyclerView
    lateinit var headerLogo: View
    lateinit var productHeaderView: View

    fun getViewModel() = vm

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_membership, container, false)
        // requireViewById throws when the layout lacks the id, so a renamed view fails at
        // inflation instead of later.
        productListView = view.requireViewById(R.id.product_list)
        headerLogo = view.requireViewById(R.id.header_logo)
        productHeaderView = view.requireViewById(R.id.product_header)
        networkErrorView = view.requireViewById(R.id.network_error_view)
        view.requireViewById<View>(R.id.close).setOnClickListener(ActionClickListener(this, 0))
        view.requireViewById<View>(R.id.network_retry).setOnClickListener(ActionClickListener(this, 1))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter takes its callbacks by position, so reordering them changes which action a
        // list element triggers. The first callback casts the entry to ProductEntry, which throws
        // on any other type. It passes only the InteractiveEntry items of the current bundle list,
        // or an empty list when bundleList holds no value.
        val adapter = ProductSectionAdapter(
            { entry -> vm.handleBundlePurchase(entry as ProductEntry, vm.bundleList.value.orEmpty().filterIsInstance<InteractiveEntry>()) },
            { MembershipActionLambda(this, 3).invoke() },
            { MembershipActionLambda(this, 2).invoke() },
            { id: String -> ProductScreenLambda(this, 4).invoke(id) },
            { MembershipActionLambda(this, 5).invoke() },
            { MembershipActionLambda(this, 7).invoke() },
            { MembershipActionLambda(this, 0).invoke() },
            { MembershipActionLambda(this, 8).invoke() },
            { MembershipActionLambda(this, 6).invoke() },
            { MembershipActionLambda(this, 1).invoke() },
            { MembershipActionLambda(this, 4).invoke() },
        )
        productListAdapter = adapter
        productListView.adapter = adapter
        productListView.layoutManager = LinearLayoutManager(requireContext())

        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so a
        // recreated view does not stack duplicate observers.
        vm.bundleItemsState.observe(viewLifecycleOwner) { ProductListUpdater(this).invoke(it) }
        vm.pages.observe(viewLifecycleOwner) { ProductScreenLambda(this, 1).invoke(it) }
        vm.errorMessage.observe(viewLifecycleOwner) { ProductScreenLambda(this, 0).invoke(it) }
        vm.upgradeAvailable.observe(viewLifecycleOwner) { ProductScreenLambda(this, 2).invoke(it) }
        vm.pendingFlow.observe(viewLifecycleOwner) { ProductScreenLambda(this, 3).invoke(it) }
        // A product the rules let the player buy as is: straight to the kids lock, then the store.
        vm.idleEvent.observe(viewLifecycleOwner, MultiCallback(12, this))

        // This runs only on a fresh creation. After recreation the activity-scoped LiveData
        // redelivers its last values, so no reload is needed.
        if (savedInstanceState == null) vm.refreshMembership()
    }

    companion object {
        const val INITIAL_TAB = 0
        const val defaultRequestCode = 0
    }
}
