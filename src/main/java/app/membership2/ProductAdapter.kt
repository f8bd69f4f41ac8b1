package app.membership2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kr.co.sysavan.ssgamelib.R

/**
 * Adapter for product items
 */
class ProductAdapter(
    private val onClickPurchase: (ProductBundle<*>) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Filled directly by the owning adapter. Every entry must be a ProductBundle and an
     * InteractiveEntry, or the casts below throw.
     */
    val items = ArrayList<ListEntry>()

    /**
     * Get item count
     *
     * @return size of items
     */
    override fun getItemCount(): Int = items.size

    /**
     * Get item view type
     *
     * @return view type of the item at the position
     */
    override fun getItemViewType(position: Int): Int =
        when (val item = items[position]) {
            is ProductBundle<*> -> if (!isTotalSubs(item)) VIEW_TYPE_PRODUCT_DETAIL else VIEW_TYPE_SUBSCRIPTION_DETAIL
            else -> throw IllegalArgumentException()
        }

    /**
     * Bind holder
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (item) {
            is ProductBundle<*> -> {
                val isTotalSubFlag = isTotalSubs(item)
                (holder as ProductViewHolder).bind(
                    hasSubscription(),
                    isTotalSubs(item),
                    item,
                    // Type code of the bundle whose first item shows the title
                    isSameBundleOfType(item, if (isTotalSubFlag) 1 else 2)
                )
            }
            else -> {}
        }
    }

    /**
     * Create holder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            VIEW_TYPE_SUBSCRIPTION_DETAIL -> {
                val v = LayoutInflater.from(parent.context).inflate(
                    R.layout.content_product_subscription_item,
                    parent,
                    false
                )
                // Both layouts go to the same holder, so each layout must contain every view id
                // the holder looks up.
                ProductViewHolder(v, parent.context, onClickPurchase)
            }
            VIEW_TYPE_PRODUCT_DETAIL -> {
                val v = LayoutInflater.from(parent.context).inflate(
                    R.layout.content_product_non_consumable_item,
                    parent,
                    false
                )
                ProductViewHolder(v, parent.context, onClickPurchase)
            }
            else -> throw IllegalArgumentException()
        }

    /**
     * Only the first entry of the given type shows the section title. Returns false when no
     * entry has that type.
     */
    private fun isSameBundleOfType(
        item: ProductBundle<*>,
        type: Int
    ) = items.firstOrNull { (it as InteractiveEntry).product.type == if (type == 1) "total-subs" else "nc-item" } == item

    /**
     * True when any entry is a subscription product. The value is passed to every row and hides
     * its bubble.
     */
    private fun hasSubscription(): Boolean = items.any { (it as InteractiveEntry).product.isSubscription }

    companion object {
        // View types
        const val VIEW_TYPE_SUBSCRIPTION_DETAIL = 0
        const val VIEW_TYPE_PRODUCT_DETAIL = 1

        /**
         * Only the literal "total-subs" type counts; other subscription types take the product
         * layout.
         */
        fun isTotalSubs(item: ProductBundle<*>) = (item as InteractiveEntry).product.type == "total-subs"
    }
}
