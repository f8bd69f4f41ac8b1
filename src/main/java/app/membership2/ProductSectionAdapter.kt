/*
 * Lays out the membership screen as a fixed stack of five rows, where the position alone selects
 * the view type: an empty-state row, the product list, a banner, notices and a settings footer.
 * Callers fill the public items and notices lists, and the row count stays zero until items has an
 * entry. Binding copies items into the nested product list (subscription types first, then
 * non-consumable items) and notices into the nested notice list. The constructor callbacks are
 * handed to the holders when they are created.
 */
package app.membership2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kr.co.sysavan.pinkfongid.membership.data.Product
import kr.co.sysavan.ssgamelib.R

class ProductSectionAdapter(
    private val onProductClick: (ProductBundle<*>) -> Unit,
    private val onEmptyClick: () -> Unit,
    private val onBannerClick: () -> Unit,
    private val onNoticeClick: (String) -> Unit,
    private val onClickInquiry: () -> Unit,
    private val onClickTerms: () -> Unit,
    private val onClickPrivacy: () -> Unit,
    private val onClickRefund: () -> Unit,
    private val onClickRestore: () -> Unit,
    private val onClickCoupon: () -> Unit,
    private val onClickHelp: () -> Unit
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Product entries for the product row; every element is cast to InteractiveEntry while
     * position 1 is bound, so any other ListEntry subtype makes that bind throw a
     * ClassCastException.
     */
    @JvmField val items = ArrayList<ListEntry>()
    /**
     * Notice objects, copied as they are into the notice row's own adapter each time position 3 is
     * bound.
     */
    @JvmField val notices = ArrayList<Any>()

    /**
     * Position maps one-to-one to view type, so the adapter shows exactly one row of each kind,
     * and any position past 4 throws.
     */
    override fun getItemViewType(position: Int): Int = when(position) {
        0 -> VIEW_TYPE_PRODUCT_EMPTY
        1 -> VIEW_TYPE_PRODUCT
        2 -> VIEW_TYPE_BANNER
        3 -> VIEW_TYPE_NOTICE
        4 -> VIEW_TYPE_SETTINGS
        else -> throw IllegalArgumentException()
    }

    /**
     * Either all five rows or none: with items empty nothing is created or bound, which also keeps
     * items.first() in the settings branch from running on an empty list.
     */
    override fun getItemCount(): Int = if (items.isNotEmpty()) 5 else 0

    /**
     * Create holder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: RecyclerView.ViewHolder
        when (viewType) {
            VIEW_TYPE_PRODUCT_EMPTY -> {
                val v = LayoutInflater.from(parent.context).inflate(
                    R.layout.content_product_empty_view,
                    parent,
                    false
                )
                // The empty-state and product rows share ProductListViewHolder and differ only in
                // layout; position 0 gets no binding step, so the empty row works only through the
                // callbacks given here.
                itemView = ProductListViewHolder(v, onProductClick, onEmptyClick)
            }
            VIEW_TYPE_PRODUCT -> {
                val v = LayoutInflater.from(parent.context).inflate(
                    R.layout.content_product_view,
                    parent,
                    false
                )
                itemView = ProductListViewHolder(v, onProductClick, onEmptyClick)
            }
            VIEW_TYPE_BANNER -> {
                val v = LayoutInflater.from(parent.context).inflate(
                    R.layout.content_banner_view,
                    parent,
                    false
                )
                itemView = BannerViewHolder(v, onBannerClick)
            }
            VIEW_TYPE_NOTICE -> {
                val v = LayoutInflater.from(parent.context).inflate(
                    R.layout.content_notice_view,
                    parent,
                    false
                )
                itemView = NoticeListViewHolder(v, onNoticeClick)
            }
            VIEW_TYPE_SETTINGS -> {
                val v = LayoutInflater.from(parent.context).inflate(
                    R.layout.content_footer_view,
                    parent,
                    false
                )
                itemView = SettingsViewHolder(v, onClickHelp, onClickInquiry, onClickRestore, onClickTerms, onClickRefund, onClickPrivacy, onClickCoupon)
            }
            else -> throw IllegalArgumentException()
        }
        return itemView
    }

    /**
     * Bind holder
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (position) {
            1 -> {
                with(holder as ProductListViewHolder) {
                    val productList = productList
                    val list = productAdapter.items
                    // The nested list is rebuilt from scratch on every bind, so rebinding the row
                    // never duplicates entries.
                    list.clear()
                    // Subscription-style types go first and non-consumable items after, whatever
                    // their order in items, and an entry whose type matches neither group is left
                    // out; for example, a non-consumable A followed by a total subscription B ends
                    // up as B, A.
                    list.addAll(
                        items.filter { element -> (element as InteractiveEntry).let {
                            it.product.type == Product.Interactive.Type.TotalSubs.value
                                    || it.product.type == Product.Ptv.Type.TotalSubs.value
                                    || it.product.type == Product.Ptv.Type.PtvSubs.value } }.toList() as Collection<ListEntry>
                    )
                    list.addAll(
                        items.filter { element -> (element as InteractiveEntry).let { it.product.type == Product.Interactive.Type.NcItem.value } }.toList()
                            as Collection<ListEntry>
                    )
                    // The nested RecyclerView gets its adapter and a vertical LinearLayoutManager
                    // on each bind, and fixed size is off because its height follows the number of
                    // entries.
                    productList.apply {
                        adapter = productAdapter
                        layoutManager = LinearLayoutManager(context)
                        setHasFixedSize(false)
                    }
                    aboutDifferencesMore.setOnClickListener {
                        onClickAboutDifferences()
                    }
                }
            }
            2 -> {
                (holder as BannerViewHolder).apply {
                    bannerView.setOnClickListener {
                        onClickBanner()
                    }
                }
            }
            3 -> {
                // The notice adapter is refilled and told about the new contents before it is
                // attached to the nested list.
                with(holder as NoticeListViewHolder) {
                    val noticeListAdapter = adapter
                    val list = noticeListAdapter.items
                    list.clear()
                    list.addAll(notices)
                    noticeListAdapter.notifyDataSetChanged()
                    noticeList.apply {
                        adapter = noticeListAdapter
                        layoutManager = LinearLayoutManager(context)
                    }
                }
            }
            4 -> {
                with(holder as SettingsViewHolder) {
                    // Requires a first item
                    items.first() as ListEntry
                    // Each footer control gets its own listener, built with this holder and a
                    // distinct SETTINGS_* code.
                    hiddenArea.setOnClickListener(SettingsClickListener(this, SETTINGS_HIDDEN))
                    contactIcon.setOnClickListener(SettingsClickListener(this, SETTINGS_CONTACT_ICON))
                    restoreIcon.setOnClickListener(SettingsClickListener(this, SETTINGS_RESTORE_ICON))
                    brandServiceText.setOnClickListener(SettingsClickListener(this, SETTINGS_COUPON_LINK))
                    interactiveServiceText.setOnClickListener(SettingsClickListener(this, SETTINGS_SERVICE_TERM_LINK))
                    privacyText.setOnClickListener(SettingsClickListener(this, SETTINGS_PRIVACY_TERM_LINK))
                    opensourceText.setOnClickListener(SettingsClickListener(this, SETTINGS_OPENSOURCE_LINK))
                }
            }
        }
    }

    companion object {
        /**
         * These values match the positions returned by getItemViewType.
         */
        const val VIEW_TYPE_PRODUCT_EMPTY = 0
        const val VIEW_TYPE_PRODUCT = 1
        const val VIEW_TYPE_BANNER = 2
        const val VIEW_TYPE_NOTICE = 3
        const val VIEW_TYPE_SETTINGS = 4

        /**
         * Codes passed to SettingsClickListener, one per footer control wired at position 4; the
         * values must stay distinct.
         */
        const val SETTINGS_HIDDEN = 0
        const val SETTINGS_CONTACT_ICON = 1
        const val SETTINGS_RESTORE_ICON = 2
        const val SETTINGS_COUPON_LINK = 3
        const val SETTINGS_SERVICE_TERM_LINK = 4
        const val SETTINGS_PRIVACY_TERM_LINK = 5
        const val SETTINGS_OPENSOURCE_LINK = 6
    }

    /**
     * Starts with both lists empty and requests a full refresh.
     */
    init {
        if (items.isNotEmpty()) items.clear()
        if (notices.isNotEmpty()) notices.clear()

        notifyDataSetChanged()
    }
}
