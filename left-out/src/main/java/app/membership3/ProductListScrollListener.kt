/*
 * On each scroll of the product list, this checks which product cards and which comparison button
 * in the second row are on screen. It sends one exposure web log for each newly seen product and
 * one for the button, then fades the header logo by the scroll offset. Visibility is measured in
 * screen coordinates against bottomLimit. Product ids that were already logged are kept in the
 * view model's exposedIds set, and the button's flag lives in ExposureState, so each id and the
 * button are logged once while that state is kept.
 */
package app.membership3

import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.PidAuthManager
import app.state.ExposureState
import kotlin.Pair
import app.weblog.WebLogSender
import kotlin.math.abs
import kr.co.sysavan.ssgamelib.R

/**
 * 상품 목록 스크롤 이벤트 리스너
 * @property fragment MembershipFragment 인스턴스
 * @property bottomLimit 가시성 영역의 하단 좌표
 * @property listView RecyclerView
 * @property exposureState ExposureState 인스턴스
 */
class ProductListScrollListener(
    val fragment: MembershipFragment,
    val bottomLimit: Double,
    val listView: RecyclerView,
    val exposureState: ExposureState
) : RecyclerView.OnScrollListener() {

    /**
     * 스크롤 이벤트 처리
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Uses the fragment's product list rather than the recyclerView argument, and its layout
        // manager must be a LinearLayoutManager or the cast throws.
        val productListLayoutManager = fragment.productListView.layoutManager as LinearLayoutManager
        // This is null when the last visible position has no laid-out view, which makes both
        // lookups below null and skips the exposure checks.
        val lastVisibleViewHolder = productListLayoutManager.findViewByPosition(
            productListLayoutManager.findLastVisibleItemPosition()
        )
        val lastVisibleProductItemList = lastVisibleViewHolder?.findViewById<RecyclerView>(R.id.product_item_list)
        val aboutDifferencesTextView = lastVisibleViewHolder?.findViewById<TextView>(R.id.product_item_about_differences)

        // Exposure is checked only while adapter position 1 is the last visible row and that row
        // holds the nested product list.
        if (productListLayoutManager.findLastVisibleItemPosition() == 1 && lastVisibleProductItemList != null) {
            // 마지막으로 보이는 상품 아이템
            val lastVisibleProductItemListLayoutManager = lastVisibleProductItemList.layoutManager
            lastVisibleProductItemListLayoutManager?.let { it ->
                val lastVisibleProductItemListChildCount = lastVisibleProductItemList.childCount
                // 상품 리스트에 포함된 상품 아이템들의 노출 여부를 확인함.
                for (i in 0 until lastVisibleProductItemListChildCount) {
                    val viewAt = it.findViewByPosition(i)
                    val productCardView = viewAt?.findViewById<CardView>(R.id.product_item_card)

                    productCardView?.let { it2 ->
                        val location = IntArray(2)
                        it2.getLocationOnScreen(location)
                        val y = location[1]
                        val height = it2.height
                        // A card counts as seen once its top plus a tenth of its height falls
                        // within 0..bottomLimit. For example, y=1500 and height 400 give 1540,
                        // which is seen if bottomLimit is at least 1540.
                        val bottomPoint = y + height * 0.1
                        if (bottomPoint in 0.0..bottomLimit) {
                            // 상품 카드가 화면에 보이는 경우

                            // 상품 정보(구독, 인앱)
                            val productId = fragment.vm.products.value?.get(i)?.product?.productId ?: ""
                            // Product data is looked up by the same index i as the card's child
                            // position. A missing id or purchase type becomes an empty string,
                            // while inapp_id may stay null.
                            val inAppId = fragment.vm.products.value?.get(i)?.product?.inApp?.product
                            val purchaseType = fragment.vm.products.value?.get(i)?.product?.purchaseType ?: ""

                            // This is true only for a non-empty id that exposedIds does not
                            // already contain.
                            val notLogged = fragment.vm.exposedIds.value?.contains(productId) != true && productId.isNotEmpty()
                            if (notLogged) {
                                // 로그가 없고, 상품 노출 로그를 전송함.
                                WebLogSender.logEvent2(
                                    "exposed_product",
                                    Pair("signin", PidAuthManager.authStartTime),
                                    Pair("purchased", fragment.vm.purchased.value),
                                    Pair("subscribed", fragment.vm.subscribed.value),
                                    Pair("product_id", productId),
                                    Pair("inapp_id", inAppId),
                                    Pair("purchase_type", purchaseType),
                                )
                                // Recording the id here is what stops later scrolls from logging
                                // the same product again.
                                fragment.vm.exposedIds.value?.add(productId)
                            }
                        }
                    }
                }
                // 버튼 노출 확인
                if (aboutDifferencesTextView != null) {
                    val buttonLocationActual = IntArray(2)
                    lastVisibleProductItemList.getLocationOnScreen(buttonLocationActual)
                    listView.getLocationOnScreen(IntArray(2))
                    val buttonViewY = buttonLocationActual[1]

                    val buttonViewHeight = lastVisibleProductItemList.height
                    val aboutDifferencesHeight = aboutDifferencesTextView.height
                    val buttonViewYBottom = buttonViewY + buttonViewHeight
                    val differencesViewYBottom = buttonViewYBottom + aboutDifferencesHeight * 0.5
                    // The button counts as seen when the nested list's bottom plus half the text
                    // view's height lies within 0..bottomLimit. For example, top 800, height 600
                    // and text height 40 give 1420.
                    if (differencesViewYBottom in 0.0..bottomLimit && !exposureState.isBtnExposed) {
                        WebLogSender.logEvent2(
                            "exposed_btn",
                            Pair("signin", PidAuthManager.authStartTime),
                            Pair("purchased", fragment.vm.purchased.value),
                            Pair("subscribed", fragment.vm.subscribed.value),
                            Pair("btn", "mem_com_pop_ent")
                        )
                        // Setting the flag stops further exposed_btn logs for as long as this
                        // ExposureState is kept.
                        exposureState.isBtnExposed = true
                    }
                }
            }
        }
        // Alpha falls linearly with the scroll offset relative to the header height, so offset 0
        // gives 1.0 and half the header height gives 0.5. This runs on every scroll, whether or
        // not exposure was checked.
        fragment.headerLogo.alpha =
            1.0f - abs(recyclerView.computeVerticalScrollOffset() / fragment.productHeaderView.height.toFloat())
    }
}
