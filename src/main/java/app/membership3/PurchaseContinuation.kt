package app.membership3

import kr.co.sysavan.pinkfongid.membership.data.request.PurchaseRequest

/**
 * 구매 요청 처리
 */
private suspend fun MembershipPurchaseViewModel.purchaseRequest(purchaseRequest: PurchaseRequest) =
    this@purchaseRequest.manager.requestPurchase(purchaseRequest)
