/*
 * Holds the inputs for a subscription payment authorization: method, product and offer, plus an
 * optional coupon code and ticket holder.
 */
package talnolor

import com.miravex.rmv30.data.models.TicketHolder
import com.miravex.rmv30.data.models.products.Product
import com.miravex.rmv30.data.models.products.ProductOffer
import com.miravex.rmv30.data.models.subscription.SubscriptionPaymentMethod

data class SubscriptionPaymentAuthorizationRequest (
    val method: SubscriptionPaymentMethod,
    val product: Product,
    val offer: ProductOffer,
    val couponCode: String?,
    val ticketHolder: TicketHolder?,
)
