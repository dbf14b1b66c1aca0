/*
 * Bundles everything needed to place a purchase: the payment method, the product and chosen offer,
 * the ticket holder plus any additional holders, the account id, and a coupon code that is null
 * when no coupon is used.
 */
package com.miravex.rmv30.data.models

import com.miravex.rmv30.data.models.products.Product
import com.miravex.rmv30.data.models.products.ProductOffer

data class PaymentRequest(
    /**
     * Payment Method
     */
    val method: PaymentMethod,
    /**
     * Product to purchase
     */
    val product: Product,
    /**
     * Selected offer
     */
    val offer: ProductOffer,
    /**
     * The ticket holder
     */
    val ticketHolder: TicketHolder,
    /**
     * Additionally persons on the ticket
     */
    val additionalHolders: List<AdditionalHolder>,
    /**
     * ID of the account
     */
    val accountId: Int,
    /**
     * If a coupon is used
     */
    val couponCode: String?,
) {
}
