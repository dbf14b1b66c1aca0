/*
 * Returns the name stored in the productInfo of the ticket's product details, exposed as a
 * (Ticket) -> String function.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import com.miravex.rmv30.data.models.Ticket

object TicketProductNameMapper : (Ticket) -> String {
    fun extract(ticket: Ticket): String {
        return ticket.extraData.product.details.productInfo.name
    }

    override fun invoke(p1: Ticket): String {
        return extract(p1)
    }
}
