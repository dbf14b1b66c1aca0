/*
 * Three overview variants that carry ready-to-show text; the two coupon cases add a coupon
 * description and either an actual price or a first-month price.
 */
package com.miravex.rmv30.ui.tickets.mytickets

sealed class DTicketOverViewType {

    data class ActiveWithCoupon(
        val priceText: String,
        val actualPriceText: String,
        val couponDescriptionText: String
    ) : DTicketOverViewType()

    data class InActiveWithCoupon(
        val priceText: String,
        val priceFirstMonthText: String,
        val couponDescriptionText: String
    ) : DTicketOverViewType()

    data class NoCoupon(
        val priceText: String
    ) : DTicketOverViewType()
}
