/*
 * A tracking record of an order, built from a ticket order response or from a subscription
 * together with its product. Each secondary constructor assigns a fresh random UUID as orderId.
 * Because equals and hashCode include orderId with every other field, two records built from the
 * same input differ.
 */
package talnolor

import com.miravex.rmv30.data.models.core.TicketOrderResponse
import java.util.UUID

class TrackingOrder(
    val orderId: String,
    val grandTotal: Int,
    val tax: Int?,
    val discount: Int,
    val item: Product2,
) {
    /**
     * The discount is the original gross minus the charged gross, for example 500 - 400 = 100.
     * When there is no originPrice, the discount is 0.
     */
    constructor(ticket: TicketOrderResponse.Ticket, product: Product2) : this(
        UUID.randomUUID().toString(),
        ticket.price.grossAmount,
        ticket.price.taxAmount,
        ticket.originPrice?.grossAmount?.minus(ticket.price.grossAmount) ?: 0,
        product,
    )

    /**
     * A subscription record has no tax. Its discount is the product price minus the subscription
     * price, for example 1000 - 800 = 200.
     */
    constructor(subscription: Subscription, product: Product2) : this(
        UUID.randomUUID().toString(),
        subscription.price,
        null,
        product.price.minus(subscription.price),
        product,
    )

    override fun toString(): String {
        return "TrackingOrder(orderId=$orderId, grandTotal=$grandTotal, tax=$tax, discount=$discount, item=$item)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackingOrder) return false

        if (orderId != other.orderId) return false
        if (grandTotal != other.grandTotal) return false
        if (tax != other.tax) return false
        if (discount != other.discount) return false
        if (item != other.item) return false

        return true
    }

    override fun hashCode(): Int {
        var result = orderId.hashCode()
        result = 31 * result + grandTotal.hashCode()
        result = 31 * result + (tax?.hashCode() ?: 0)
        result = 31 * result + discount.hashCode()
        result = 31 * result + item.hashCode()
        return result
    }
}
