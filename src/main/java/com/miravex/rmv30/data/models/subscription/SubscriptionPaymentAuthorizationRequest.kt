/*
 * Bundles a payment method with the chosen product and offer into one immutable value.
 */
package com.miravex.rmv30.data.models.subscription

import com.miravex.rmv30.data.models.TicketHolder
import com.miravex.rmv30.data.models.products.Product
import com.miravex.rmv30.data.models.products.ProductOffer

/**
 * couponCode and ticketHolder are nullable, so a request can be built without either.
 */
data class SubscriptionPaymentAuthorizationRequest(
    val method: SubscriptionPaymentMethod,
    val product: Product,
    val offer: ProductOffer,
    val couponCode: String?,
    val ticketHolder: TicketHolder?
)
