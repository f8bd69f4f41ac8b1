/*
 * Binds one membership product card: title, struck-through original price, discount ratio, price,
 * thumbnail, highlight border, bubble, description, purchase button image and sticker. Everything
 * comes from the entry's product flags, its login state and three flags from the list adapter:
 * whether any subscription is in the list, whether this row is the total-subscription kind, and
 * whether it is the first of its section. Most steps only hide views. The purchase button's image
 * comes from a decision tree over coming-soon, subscription, login, subscribed, open and active
 * states, and tapping the button hands the bound item to onClickPurchase.
 */
package app.membership2

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import kr.co.sysavan.pinkfongid.membership.data.ProductDetail
import kr.co.sysavan.ssgamelib.R
import kr.co.sysavan.sscore.DisplayUtils
import kr.co.sysavan.sscore.Logger2

class ProductViewHolder(
    view: View,
    private val context: Context,
    private val onClickPurchase: (ProductBundle<*>) -> Unit
) : RecyclerView.ViewHolder(view) {

    // Item
    private val card: MaterialCardView = view.requireViewById(R.id.product_item_card)
    /**
     * Section header, shown only on the first card of its section.
     */
    private val productTypeTitle: TextView = view.requireViewById(R.id.product_type_title)
    private val itemTitle: TextView = view.requireViewById(R.id.item_title)
    private val stickerImage: ImageView = view.requireViewById(R.id.product_sticker)
    private val originPriceText: TextView = view.requireViewById(R.id.item_origin_price)
    private val discountRatioText: TextView = view.requireViewById(R.id.item_discount_ratio)
    private val discountRatioArrow: ImageView = view.requireViewById(R.id.item_discount_ratio_arrow)
    private val priceText: TextView = view.requireViewById(R.id.item_price)
    private val thumbnailImage: ImageView = view.requireViewById(R.id.item_thumbnail)
    private val descriptionText: TextView = view.requireViewById(R.id.item_description)
    private val bubbleImage: ImageView = view.requireViewById(R.id.product_bubble)
    private val purchaseButton: ImageView = view.requireViewById(R.id.item_purchase)

    fun bind(
        hasSubscription: Boolean,
        isSubscription: Boolean,
        item: ProductBundle<*>,
        isTitleVisible: Boolean
    ) {
        // Set visibility title
        productTypeTitle.visibility = if (!isTitleVisible) View.GONE else View.VISIBLE

        // discount logic
        val discountRatioFormat = context.getString(R.string.discount_ratio)

        // variables
        val product = (item as InteractiveEntry).product
        val productName = product.name
        val subscriptionStatus = product.isSubscribed
        val productTerminateStatus = product.isComingSoon
        val productOpenStatus = product.isOpen
        val productCurrentStatus = product.isCurrent
        val productBlockStatus = product.isBlocked
        val hasProductDiscountPrice = product.originPrice
        val hasProductImage = product.image
        val hasProductSticker = product.sticker
        val hasProductBubble = product.hasBubble
        val isLaunchProduct = product.isHighlighted
        val isLoggedIn = (item as InteractiveEntry).isLoggedIn

        // bind Item: title
        itemTitle.text = productName
        // Selecting the title lets a TextView set to marquee ellipsizing scroll a long name.
        itemTitle.isSelected = true

        // bind Item: origin price
        originPriceText.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG

        // Coming-soon, open, current and blocked products never show a discount; for example, a
        // current plan hides its original price even when one is present.
        val isHiddenState = productTerminateStatus || productOpenStatus || productCurrentStatus || productBlockStatus

        if (isHiddenState) { // Hide logic
            originPriceText.visibility = View.GONE
            discountRatioText.visibility = View.GONE
            discountRatioArrow.visibility = View.GONE
        } else {
            // Otherwise the discount views are hidden when the original price is missing or its
            // formatted text is blank.
            hasProductDiscountPrice?.formattedPrice?.takeIf { it.isNotBlank() } ?: run {
                originPriceText.visibility = View.GONE
                discountRatioText.visibility = View.GONE
                discountRatioArrow.visibility = View.GONE
            }
        }

        // bind Item: price
        val preferProductPrice = product.price
        // The price view is hidden the same way when no non-blank display price exists.
        preferProductPrice?.formattedPrice?.takeIf { it.isNotBlank() } ?: run {
            priceText.visibility = View.GONE
        }

        // Price texts and the ratio are filled only when a display price exists.
        if (preferProductPrice?.formattedPrice?.isNotBlank() == true) {
            originPriceText.text = hasProductDiscountPrice?.formattedPrice

            // Only ratios from 1 to 100 are shown
            val discountPercentage = if (!item.isDiscountHidden) {
                // The ratio needs both prices as Google details, otherwise it is null, and it
                // truncates: original 10000 and price 7500 give 2500 / 10000 * 100 = 25, while a
                // price of 9999 gives 0.01, which becomes 0.
                val percentage = if (product.price != null && product.originPrice != null && product.price is ProductDetail.Google) {
                    val price = (product.price as ProductDetail.Google).priceAmount
                    if (product.originPrice is ProductDetail.Google) {
                        val originPrice = (product.originPrice as ProductDetail.Google).priceAmount

                        ((originPrice - price).toFloat() / originPrice * 100).toInt()
                    } else {
                        null
                    }
                } else {
                    null
                }
                // Drops zero, negative results (price above the original) and out-of-range values,
                // including those from a zero original price after float division.
                percentage?.takeIf { it in 1..100 }
            } else {
                null
            }

            discountRatioText.text = context.getString(R.string.discount_ratio, discountPercentage)

            priceText.text = product.price?.formattedPrice
        }

        // bind Item: thumbnail
        Glide.with(context)
            .load(hasProductImage?.medium)
            .placeholder(
                if (isSubscription)
                    R.drawable.membership_product_subscription_thumbnail_default
                else R.drawable.membership_product_purchase_thumbnail_default
            )
            .error(R.drawable.product_img_load_fail_img)
            .into(thumbnailImage)

        // Highlighted product
        if (isLaunchProduct) {
            // Highlighted products get a pink 1.8dp card stroke and a visible description.
            val originColor = "#FF6EAF"
            card.setStrokeColor(Color.parseColor(originColor))
            card.strokeWidth = DisplayUtils.dpToPx(1.8f)
            descriptionText.visibility = View.VISIBLE
        }

        // bind Item: bubble
        if (hasSubscription || !hasProductBubble) bubbleImage.visibility = View.GONE

        // bind Item: debug description
        runCatching {
            // runCatching keeps a logger failure from breaking the bind.
            Logger2.get("Membership").debug(
                "Period: ${product.price?.subscriptionPeriod} - ${(item as InteractiveEntry).product.name}")
        }

        // bind Item: description
        val isSubscribedTimeBasedSubscription = (item as InteractiveEntry).product.isSubscription
        // A yearly plan is recognised by the ISO 8601 period P1Y in the price's subscription
        // period, or by the Amazon yearly period value; a missing price or period counts as not
        // yearly.
        val isSubscriptionAmountPeriod = item.product.price?.subscriptionPeriod?.let { it.contains("P1Y") } == true
                || item.product.price?.subscriptionPeriod?.let { it.contains(ProductDetail.Amazon.SubscriptionPeriod.P1Y.value) } == true

        // Only a yearly subscription product gets login-dependent text (subscribed when logged in,
        // a login prompt otherwise); every other product gets the cancel text.
        val descriptionResId: Int =
            if (isSubscribedTimeBasedSubscription) {
                if (isSubscriptionAmountPeriod) {
                    if (isLoggedIn) R.string.membership_item_subscribed_description
                    else R.string.membership_item_login_description
                } else R.string.membership_item_cancel_description
            }
            else R.string.membership_item_cancel_description

        descriptionText.setText(descriptionResId)

        // bind Item: purchase button
        val hasProductTerminateStatus = product.isComingSoon
        // Coming soon wins over every other state. For subscription products the first split is
        // the row kind (isSubscription comes from the adapter's total-subscription check, not from
        // the product), then login, then subscribed state.
        val purchaseBtnResId: Int = when {
            hasProductTerminateStatus -> R.drawable.membership_btn_comningsoon
            item.product.isSubscription -> {
                if (!isSubscription) {
                    if (isLoggedIn) {
                        // Logged in: an unsubscribed product shows purchase, and a subscribed one
                        // shows the in-app current plan only when the product is both open and
                        // active, otherwise purchased.
                        if (!subscriptionStatus) R.drawable.membership_btn_purchase
                        else {
                            if (!(productOpenStatus and item.product.isActive)) R.drawable.membership_btn_purchased
                            else R.drawable.membership_btn_currentplan_inapp
                        }
                    } else {
                        // Logged out: subscribed or not purchasable shows purchased, because the
                        // product is a subscription in this branch; purchasable shows the in-app
                        // current plan image.
                        if (subscriptionStatus) R.drawable.membership_btn_purchased
                        else if (!item.product.isPurchasable) {
                            if (item.product.isSubscription) R.drawable.membership_btn_purchased
                            else R.drawable.membership_btn_purchase
                        } else R.drawable.membership_btn_currentplan_inapp
                    }
                } else {
                    if (isLoggedIn) {
                        if (subscriptionStatus) {
                            // Example: logged in, subscribed, open and active gives the current
                            // subscription plan image; without active it becomes subscribed.
                            if (productOpenStatus and item.product.isActive) R.drawable.membership_btn_currentplan_subscription
                            else R.drawable.membership_btn_subscribed
                        } else R.drawable.membership_btn_subscribe
                    } else {
                        // Logged out: a non-purchasable product offers benefits, otherwise
                        // subscribe.
                        if (!item.product.isPurchasable) R.drawable.membership_btn_getbenefits else R.drawable.membership_btn_subscribe
                    }
                }
            }
            else -> {
                if (!isSubscription) {
                    // The product is not a subscription here, so only subscriptionStatus chooses
                    // between purchased and purchase; total-subscription rows always show
                    // subscribe.
                    if (subscriptionStatus or if (!item.product.isPurchasable && item.product.isSubscription) true else false)
                        R.drawable.membership_btn_purchased
                    else R.drawable.membership_btn_purchase
                } else R.drawable.membership_btn_subscribe
            }
        }

        purchaseButton.setBackgroundResource(purchaseBtnResId)

        // bind sticker image
        if (item.product.isSubscription) {
            // Subscription products never show a sticker, and when the user is logged in but not
            // subscribed their discount views are hidden too.
            stickerImage.visibility = View.GONE

            // Hide origin price, discount ratio
            if (isLoggedIn) {
                if (!subscriptionStatus) {
                    originPriceText.visibility = View.GONE
                    discountRatioText.visibility = View.GONE
                    discountRatioArrow.visibility = View.GONE
                }
            }
        } else if (hasProductSticker != null) {
            // Unknown sticker strings map to 0, and setBackgroundResource(0) clears the
            // background.
            val stickerType: Int = when (hasProductSticker) {
                "most popular" -> R.drawable.membership_sticker_mostpopular
                "best value" -> R.drawable.membership_sticker_bestvalue
                "best" -> R.drawable.membership_sticker_best
                "sale" -> R.drawable.membership_sticker_sale
                else -> 0
            }
            stickerImage.setBackgroundResource(stickerType)
        }

        // onClick listener
        purchaseButton.setOnClickListener {
            // Each bind replaces the listener, so a recycled holder reports the item it was last
            // bound to.
            onClickPurchase(item)
        }
    }
}
