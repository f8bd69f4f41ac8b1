/*
 * Forwards a Google consume request's product to the lifecycle's consume call.
 */
package billing

import kr.co.sysavan.pinkfongid.membership.data.param.ConsumeParams

internal suspend fun BillingRepository.consumePurchase(
    consumeParams: ConsumeParams.Google
) = billingClientLifecycle.consumePurchase(consumeParams.product)
