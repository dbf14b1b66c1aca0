/*
 * Reads the operator name of the ticket's product from its extra data, exposed as a (Ticket) ->
 * String function.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import com.miravex.rmv30.data.models.Ticket

object TicketOperatorNameMapper : (Ticket) -> String {
    fun extract(ticket: Ticket): String {
        return ticket.extraData.product.operatorName
    }

    override fun invoke(p1: Ticket): String {
        return extract(p1)
    }
}
