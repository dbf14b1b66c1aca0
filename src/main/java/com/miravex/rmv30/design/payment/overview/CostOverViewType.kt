/*
 * Models the cost-overview states as a closed set of cases, each carrying preformatted price or
 * coupon strings and, where needed, caller-supplied click callbacks.
 */
package com.miravex.rmv30.design.payment.overview

sealed class CostOverViewType {

    data class PreSaleSubscription(
        val couponDetails: String,
        val priceFirstMonth: String
    ) : CostOverViewType()


    data class ActiveSubscription(
        val couponDetails: String,
        val priceActualMonth: String
    ) : CostOverViewType()

    @Deprecated("Rename to NoActiveSubscription")
    data object OverView : CostOverViewType()

    /**
     * The callback is stored as a data class property, so equality compares lambda references.
     */
    data class RedeemCouponCode(
        val buttonLabel: String,
        val onRedeemClick: () -> Unit
    ) : CostOverViewType()

    data class ShowCouponCodeBenefits(
        val onClearCouponCode: () -> Unit,
        val details: CouponDetails
    ) : CostOverViewType()

    /**
     * Not a CostOverViewType case itself; it is only nested data for ShowCouponCodeBenefits.
     */
    data class CouponDetails(
        val priceFirstMonth: String,
        val summarizedCouponBenefits: String,
        val nrOfMonthsPriceIsReduced: Int
    )
}
