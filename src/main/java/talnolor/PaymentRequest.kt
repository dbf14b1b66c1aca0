package talnolor

import com.miravex.rmv30.data.models.PaymentMethod
import com.miravex.rmv30.data.models.TicketHolder
import com.miravex.rmv30.data.models.products.Product
import com.miravex.rmv30.data.models.products.ProductOffer

/**
 * Data of a payment request for one or more products.
 *
 * @param method The selected payment method.
 * @param product The product to pay for.
 * @param offer The product offer for the selected product.
 * @param ticketHolder The [TicketHolder] to buy the ticket for.
 * @param additionalHolders Other [TicketHolder]s to buy this product for.
 * @param accountId The account id.
 * @param couponCode The coupon code, if any.
 */
data class PaymentRequest(
    val method: PaymentMethod,
    val product: Product,
    val offer: ProductOffer,
    val ticketHolder: TicketHolder,
    val additionalHolders: List<TicketHolder>,
    val accountId: Int,
    val couponCode: String?
)
