/*
 * Lists the steps a purchase overview can be in; only ShowCouponCodeDetails carries data, such as
 * price and reduced-price months.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

sealed class OverViewStep {
    data object EnterCouponCode : OverViewStep()
    data object Overview : OverViewStep()

    data class ShowCouponCodeDetails(
        val price: String,
        val summarizedCouponBenefits: String,
        val nrOfMonthsPriceIsReduced: Int,
    ) : OverViewStep()
}
