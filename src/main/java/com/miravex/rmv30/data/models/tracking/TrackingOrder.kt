/*
 * Builds one analytics order record from either a ticket purchase or a subscription, with all
 * amounts as Ints. Every construction gets a new random orderId, so two records for the same
 * purchase never share an id.
 */
package com.miravex.rmv30.data.models.tracking

import com.miravex.rmv30.data.models.core.TicketOrderResponse
import com.miravex.rmv30.data.models.subscription.Subscription
import java.util.UUID

data class TrackingOrder
  (
  val orderId: String,
  val grandTotal: Int,
  val tax: Int?,
  val discount: Int,
  val item: TrackingProduct
) {
  // Discount is origin gross minus paid gross, for example 300 - 250 = 50. It is 0 when there is
  // no origin price.
  constructor(ticket: TicketOrderResponse.Ticket, product: TrackingProduct) : this(
    orderId = UUID.randomUUID().toString(),
    grandTotal = ticket.price.grossAmount,
    tax = ticket.price.taxAmount,
    discount = (ticket.originPrice ?: ticket.price).grossAmount - ticket.price.grossAmount,
    item = product
  )

  // Discount is list price minus subscription price, for example 500 - 450 = 50. Tax is always
  // null here.
  constructor(subscription: Subscription, product: TrackingProduct) : this(
    orderId = UUID.randomUUID().toString(),
    grandTotal = subscription.price,
    tax = null,
    discount = product.price - subscription.price,
    item = product
  )
}
